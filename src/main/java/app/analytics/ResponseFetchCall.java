/*
 * Callable that either queries the data store or joins three pending results into one yn. The
 * first constructor, for kinds 0 to 3, keeps three strings and a ServiceBridge in the generic
 * fields. Kinds 0 and 1 call findEntries, and kinds 2 and 3 call findRecords, each after the
 * bridge's manager is made ready and its store is checked. The second constructor fixes kind 4,
 * where call may stamp a response time into the response bundle and then blocks on each future in
 * turn.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.ads.Bn;
import com.google.android.gms.internal.ads.Bt;
import com.google.android.gms.internal.ads.C7_2;
import com.google.android.gms.internal.ads.mc;
import com.google.android.gms.internal.ads.nc;
import com.google.android.gms.internal.ads.y7;
import com.google.android.gms.internal.ads.yn;
import com.google.common.util.concurrent.ListenableFuture;

import config.ConfigHolder;
import helpers.BundleUtil;
import services.ServiceRegistry;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class ResponseFetchCall implements Callable {

    public final int kind;
    /**
     * The field names fit kind 4. For kinds 0 to 3, response, bodyFuture and jsonFuture hold the
     * three query strings, and metadataFuture holds the ServiceBridge.
     */
    public final Object response;
    public final Object bodyFuture;
    public final Object jsonFuture;
    public final Object metadataFuture;

    /**
     * Kind must be 0 to 3 here. Any other value is still stored, and call would then take the
     * default branch and fail casting a String to mc or ListenableFuture.
     */
    public ResponseFetchCall(ServiceBridge owner, String response, String bodyFuture, String jsonFuture, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.response = response;
                this.bodyFuture = bodyFuture;
                this.jsonFuture = jsonFuture;
                Objects.requireNonNull(owner);
                this.metadataFuture = owner;
                return;
            case 2:
                this.response = response;
                this.bodyFuture = bodyFuture;
                this.jsonFuture = jsonFuture;
                Objects.requireNonNull(owner);
                this.metadataFuture = owner;
                return;
            case 3:
                this.response = response;
                this.bodyFuture = bodyFuture;
                this.jsonFuture = jsonFuture;
                Objects.requireNonNull(owner);
                this.metadataFuture = owner;
                return;
            default:
                this.response = response;
                this.bodyFuture = bodyFuture;
                this.jsonFuture = jsonFuture;
                Objects.requireNonNull(owner);
                this.metadataFuture = owner;
                return;
        }
    }

    public ResponseFetchCall(mc response, Bt bodyFuture, Bt jsonFuture, Bt metadataFuture) {
        this.kind = 4;
        this.response = response;
        this.bodyFuture = bodyFuture;
        this.jsonFuture = jsonFuture;
        this.metadataFuture = metadataFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (this.kind) {
            case 0:
                ServiceBridge bridge = (ServiceBridge) this.metadataFuture;
                bridge.manager.ensureReady();
                DataStore client = bridge.manager.store;
                TriggerAppNotifier.verifyInitialized(client);
                String json = (String) this.jsonFuture;
                // The strings go to findEntries in field order (response, bodyFuture, jsonFuture),
                // and verifyInitialized checks the store only after ensureReady.
                return client.findEntries((String) this.response, (String) this.bodyFuture, json);

            case 1:
                bridge = (ServiceBridge) this.metadataFuture;
                bridge.manager.ensureReady();
                DataStore another = bridge.manager.store;
                TriggerAppNotifier.verifyInitialized(another);
                json = (String) this.jsonFuture;
                return another.findEntries((String) this.response, (String) this.bodyFuture, json);

            case 2:
                bridge = (ServiceBridge) this.metadataFuture;
                bridge.manager.ensureReady();
                DataStore lookupStore = bridge.manager.store;
                TriggerAppNotifier.verifyInitialized(lookupStore);
                json = (String) this.jsonFuture;
                // Kinds 2 and 3 pass the same three strings to findRecords instead.
                return lookupStore.findRecords((String) this.response, (String) this.bodyFuture, json);

            case 3:
                bridge = (ServiceBridge) this.metadataFuture;
                bridge.manager.ensureReady();
                DataStore recordStore = bridge.manager.store;
                TriggerAppNotifier.verifyInitialized(recordStore);
                json = (String) this.jsonFuture;
                return recordStore.findRecords((String) this.response, (String) this.bodyFuture, json);

            default:
                y7 y7Flag = C7_2.b2;
                ConfigHolder configHolder = ConfigHolder.INSTANCE;
                // The timestamp is added only when the y7 flag read from ConfigHolder is true and
                // the response carries a non-null bundle; a missing bundle skips it silently.
                if (((Boolean) configHolder.reader.get(y7Flag)).booleanValue()) {
                    Bundle bundle = ((mc) this.response).N;
                    if (bundle != null) {
                        BundleUtil.putTime(ServiceRegistry.instance.clock, bundle, "http-response-ready");
                    }
                }
                // Each get() blocks in turn: body, then JSON, then metadata. An interruption or a
                // failed future propagates as InterruptedException or ExecutionException, and no
                // yn is built.
                return new yn(
                        (Bn) ((ListenableFuture) this.bodyFuture).get(),
                        (JSONObject) ((ListenableFuture) this.jsonFuture).get(),
                        (nc) ((ListenableFuture) this.metadataFuture).get());
        }
    }
}
