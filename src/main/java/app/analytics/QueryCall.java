/*
 * Wraps one request as a Callable: call invokes ensureReady on the owner's manager, then returns
 * whatever manager.process gives for the stored request and params.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class QueryCall implements Callable {

    public final int kind;
    public final ServiceBridge owner;
    public final RequestInfo request;
    public final Bundle params;

    /**
     * Both kinds store the same fields and call runs identical steps for each, so kind does not
     * change the result. Only owner is null-checked; request and params may be null.
     */
    public QueryCall(ServiceBridge owner, RequestInfo request, Bundle params, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.request = request;
                this.params = params;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
            default:
                this.request = request;
                this.params = params;
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ServiceBridge owner = this.owner;
                owner.manager.ensureReady();
                Bundle params = this.params;
                return owner.manager.process(this.request, params);
            }
            default: {
                ServiceBridge owner = this.owner;
                owner.manager.ensureReady();
                Bundle params = this.params;
                return owner.manager.process(this.request, params);
            }
        }
    }
}
