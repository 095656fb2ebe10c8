/*
 * Exposes thirty measurement configuration values as ValueSupplier singletons, each fixed to an
 * index in the static block. readValue switches on that index, reads the matching flag either by
 * key through the static accessor h1_2.a or from a per-flag static holder, and returns it boxed as
 * a String, Long, Integer or Boolean. The only per-instance state is that immutable index, so
 * every call reads the flag again. Callers must cast the Object result to the type produced by the
 * case they use, because the declared return type does not carry it.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.D1;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.q2_2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.s2;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.internal.measurement.u2_2;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.util.List;

/**
 * Instances differ only in flagIndex; any index outside 0..28, including one passed to the public
 * constructor, reaches the default branch of readValue.
 */
public final class ConfigFlag implements ValueSupplier {

    /**
     * Indices 0 to 19 read their values by key through m, k or j on h1_2.a.
     */
    public static final ConfigFlag uriScheme;
    public static final ConfigFlag uriAuthority;
    public static final ConfigFlag uriPath;
    public static final ConfigFlag engagementIntervalMillis;
    public static final ConfigFlag appAllowlist;
    public static final ConfigFlag userProperties;
    public static final ConfigFlag eventParams;
    public static final ConfigFlag queryParametersToRemove;
    public static final ConfigFlag maxBatchSize;
    public static final ConfigFlag maxQueueTimeMillis;
    public static final ConfigFlag maxRetryDelaySeconds;
    public static final ConfigFlag minTimeAfterBootSeconds;
    public static final ConfigFlag maxTriggerUrisQueriedAtOnce;
    public static final ConfigFlag maxTriggerRegistrationsPerDay;
    public static final ConfigFlag bundleForAllAppsOnBackgrounded;
    public static final ConfigFlag notifyTriggerUrisOnBackgrounded;
    public static final ConfigFlag notifyAppDelayMillis;
    public static final ConfigFlag defaultFlagValues;
    public static final ConfigFlag sessionTimeoutMillis;
    public static final ConfigFlag maxBundleSize;
    /**
     * consentFlag20 to consentFlag28 map to cases 20 to 28; consentFlag29 has no case of its own
     * and is served by the default branch.
     */
    public static final ConfigFlag consentFlag20;
    public static final ConfigFlag consentFlag21;
    public static final ConfigFlag consentFlag22;
    public static final ConfigFlag consentFlag23;
    public static final ConfigFlag consentFlag24;
    public static final ConfigFlag consentFlag25;
    public static final ConfigFlag consentFlag26;
    public static final ConfigFlag consentFlag27;
    public static final ConfigFlag consentFlag28;
    public static final ConfigFlag consentFlag29;

    /**
     * Set once in the constructor and never changed, so each singleton always reads the same flag.
     */
    public final int flagIndex;

    /**
     * The result type depends on the index: 0 to 2 and 4 to 7 give String; 3, 9 and 18 give Long;
     * 8, 10 to 13, 16, 19 and 26 give Integer; the rest give Boolean. Cases that call longValue or
     * booleanValue throw NullPointerException on a null value, while the plain casts in the String
     * cases, in 20 to 25, 27, 28 and default let a null through.
     */
    @Override
    public final Object readValue() {
        // Each index reads one measurement flag; FlagRegistry.flags is read first so that class is loaded.
        switch (flagIndex) {
            case 0:
                List flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // The getClass call above only checks that the supplier yields a non-null h1_2,
                // with a wrong type failing the cast first; the read itself goes through the
                // static h1_2.a, and m returns a String-valued flag for the given key.
                return (String) h1_2.a.m("measurement.rb.attribution.uri_scheme", 60, "https").get();
            case 1:
                List authority_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.uri_authority", 56, "google-analytics.com").get();
            case 2:
                List path_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.uri_path", 58, "privacy-sandbox/register-app-conversion").get();
            case 3:
                List interval_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // k is the long-valued counterpart of m; the value stays boxed so that the Long
                // itself is returned.
                Long engagementInterval = (Long) h1_2.a.k("measurement.session.engagement_interval", 12, 3600000L).get();
                // The result is discarded; unboxing is done only so that a null value throws
                // NullPointerException here instead of being returned.
                engagementInterval.longValue();
                return engagementInterval;
            case 4:
                List allowlist_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.app_allowlist", 32, "").get();
            case 5:
                List userProps_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.user_properties", 80, "_npa,npa|_fot,fot").get();
            case 6:
                List eventParams_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.event_params", 13, "value|currency").get();
            case 7:
                List paramsToRemove_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a.m("measurement.rb.attribution.query_parameters_to_remove", 59, "").get();
            case 8:
                List batchSize_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Narrowed from long to int, so a stored 65536 becomes Integer 65536, but a value
                // past Integer.MAX_VALUE such as 4294967296 keeps only its low 32 bits and yields
                // 0.
                return (int) ((Long) h1_2.a.k("measurement.upload.max_batch_size", 75, 65536L).get()).longValue();
            case 9:
                List maxQueueTime_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Returned as a Long without narrowing, with the same null guard as case 3.
                Long maxQueueTime = (Long) h1_2.a.k("measurement.rb.attribution.max_queue_time", 57, 864000000L).get();
                maxQueueTime.longValue();
                return maxQueueTime;
            case 10:
                List retryDelay_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Narrowed to int in the same way as case 8.
                return (int) ((Long) h1_2.a.k("measurement.rb.attribution.max_retry_delay_seconds", 54, 16L).get()).longValue();
            case 11:
                List bootTime_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (int) ((Long) h1_2.a.k("measurement.rb.attribution.client.min_time_after_boot_seconds", 55, 90L).get()).longValue();
            case 12:
                List maxTriggerUris_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Also narrowed to int, so a value read here behaves like case 8 on overflow.
                return (int) ((Long) h1_2.a.k("measurement.rb.attribution.max_trigger_uris_queried_at_once", 25, 0L).get()).longValue();
            case 13:
                List maxTriggerRegs_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                return (int) ((Long) h1_2.a.k("measurement.rb.max_trigger_registrations_per_day", 24, 1000L).get()).longValue();
            case 14:
                List bundleAll_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // j reads a Boolean-valued flag and takes the number before the key, unlike m and
                // k.
                Boolean bundleAll = (Boolean) h1_2.a.j(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
                // Discarded unboxing again makes a null value throw instead of being returned.
                bundleAll.booleanValue();
                return bundleAll;
            case 15:
                List notifyTriggers_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                Boolean notifyTriggers = (Boolean) h1_2.a.j(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
                notifyTriggers.booleanValue();
                return notifyTriggers;
            case 16:
                List notifyDelay_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Narrowed to int like case 8.
                return (int) ((Long) h1_2.a.k("measurement.rb.attribution.notify_app_delay_millis", 30, 3000L).get()).longValue();
            case 17:
                List defaults_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                Boolean defaults = (Boolean) h1_2.a.j(10, "measurement.config.default_flag_values", true).get();
                defaults.booleanValue();
                return defaults;
            case 18:
                List sessionTimeout_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // The key here is a digit string rather than a dotted name; it is passed to k in
                // the same way.
                Long sessionTimeout = (Long) h1_2.a.k("45769094", 11, 3600000L).get();
                sessionTimeout.longValue();
                return sessionTimeout;
            case 19:
                List maxBundleSize_flags = FlagRegistry.flags;
                ((h1_2) f1_2.b.get()).getClass();
                // Narrowed to int like case 8.
                return (int) ((Long) h1_2.a.k("measurement.upload.max_bundle_size", 66, 65536L).get()).longValue();
            case 20:
                // consentFlag20
                List consent_flags20 = FlagRegistry.flags;
                ((D1) ((C1_2) B1_2.b.a.a)).getClass();
                // From here on each case reads a static field of a holder class instead of calling
                // m, k or j; getClass on the chained b.a.a value again only checks that it is
                // non-null and of the cast type.
                return (Boolean) D1.b.get();
            case 21:
                // consentFlag21
                List consent_flags21 = FlagRegistry.flags;
                ((D1) ((C1_2) B1_2.b.a.a)).getClass();
                // Case 21 reads D1.a while case 20 reads D1.b, so index order does not follow
                // field order.
                return (Boolean) D1.a.get();
            case 22:
                // consentFlag22
                List consent_flags22 = FlagRegistry.flags;
                ((D1) ((C1_2) B1_2.b.a.a)).getClass();
                return (Boolean) D1.c.get();
            case 23:
                // consentFlag23
                List consent_flags23 = FlagRegistry.flags;
                ((com.google.android.gms.internal.measurement.M1_2) ((L1_2) K1_2.b.a.a)).getClass();
                // Uses a different holder from cases 20 to 22, with the same non-null check.
                return (Boolean) com.google.android.gms.internal.measurement.M1_2.a.get();
            case 24:
                // consentFlag24
                List consent_flags24 = FlagRegistry.flags;
                ((s2) ((r2_2) q2_2.b.a.a)).getClass();
                return (Boolean) s2.a.get();
            case 25:
                // consentFlag25
                List consent_flags25 = FlagRegistry.flags;
                ((v2_2) ((u2_2) t2_2.b.a.a)).getClass();
                return (Boolean) v2_2.a.get();
            case 26:
                // consentFlag26
                List consent_flags26 = FlagRegistry.flags;
                ((k1_2) ((j1_2) i1_2.b.a.a)).getClass();
                // Case 26 is the only holder read that narrows a Long to int, so its longValue
                // call also throws on a null value.
                return (int) ((Long) k1_2.a.get()).longValue();
            case 27:
                // consentFlag27
                List consent_flags27 = FlagRegistry.flags;
                ((com.google.android.gms.internal.measurement.A1_2) ((z1_2) y1_2.b.a.a)).getClass();
                // Cases 27 and 28 share the A1_2 holder, reading its fields a and b.
                return (Boolean) com.google.android.gms.internal.measurement.A1_2.a.get();
            case 28:
                // consentFlag28
                List consent_flags28 = FlagRegistry.flags;
                ((com.google.android.gms.internal.measurement.A1_2) ((z1_2) y1_2.b.a.a)).getClass();
                return (Boolean) com.google.android.gms.internal.measurement.A1_2.b.get();
            // Serves consentFlag29 and any other index not listed above, so an unexpected index
            // yields this Boolean instead of an error.
            default:
                List consent_flags30 = FlagRegistry.flags;
                ((i2_2) ((h2_2) g2_2.b.a.a)).getClass();
                return (Boolean) i2_2.a.get();
        }
    }


    static {
        // Indices run from 0 to 29 in declaration order; each must match the readValue case that
        // reads the flag the field stands for.
        uriScheme = new ConfigFlag(0);
        uriAuthority = new ConfigFlag(1);
        uriPath = new ConfigFlag(2);
        engagementIntervalMillis = new ConfigFlag(3);
        appAllowlist = new ConfigFlag(4);
        userProperties = new ConfigFlag(5);
        eventParams = new ConfigFlag(6);
        queryParametersToRemove = new ConfigFlag(7);
        maxBatchSize = new ConfigFlag(8);
        maxQueueTimeMillis = new ConfigFlag(9);
        maxRetryDelaySeconds = new ConfigFlag(10);
        minTimeAfterBootSeconds = new ConfigFlag(11);
        maxTriggerUrisQueriedAtOnce = new ConfigFlag(12);
        maxTriggerRegistrationsPerDay = new ConfigFlag(13);
        bundleForAllAppsOnBackgrounded = new ConfigFlag(14);
        notifyTriggerUrisOnBackgrounded = new ConfigFlag(15);
        notifyAppDelayMillis = new ConfigFlag(16);
        defaultFlagValues = new ConfigFlag(17);
        sessionTimeoutMillis = new ConfigFlag(18);
        maxBundleSize = new ConfigFlag(19);
        consentFlag20 = new ConfigFlag(20);
        consentFlag21 = new ConfigFlag(21);
        consentFlag22 = new ConfigFlag(22);
        consentFlag23 = new ConfigFlag(23);
        consentFlag24 = new ConfigFlag(24);
        consentFlag25 = new ConfigFlag(25);
        consentFlag26 = new ConfigFlag(26);
        consentFlag27 = new ConfigFlag(27);
        consentFlag28 = new ConfigFlag(28);
        // Index 29 has no case and reaches the default branch.
        consentFlag29 = new ConfigFlag(29);
    }

    /**
     * Stores the index without checking it; any int is accepted.
     */
    public ConfigFlag(int index) {
        this.flagIndex = index;
    }
}
