/*
 * Supplies configuration values on demand: each constant carries a kind, and getValue switches on
 * it to read one setting at call time, with nothing cached here. Kinds 0 to 2 return strings held
 * by u1_2. Every other kind asks h1_2.a for a named key, using k with a Long literal or m with a
 * String literal. Results come back as Object, so a caller must cast to the boxed type its kind
 * yields: String, Integer for the narrowed counts, or Long.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.u1_2;

import java.util.List;

public final class ConfigFlag2 implements ValueSupplier {

    /**
     * The three string kinds read fixed fields of u1_2 rather than named keys with a literal
     * value.
     */
    public static final ConfigFlag2 STRING_FLAG_A = new ConfigFlag2(0);
    public static final ConfigFlag2 STRING_FLAG_B = new ConfigFlag2(1);
    public static final ConfigFlag2 STRING_FLAG_C = new ConfigFlag2(2);

    /**
     * Kinds 3 to 7 are counts. getValue reads each as a Long and narrows it to int, so a stored
     * value above Integer.MAX_VALUE would wrap around.
     */
    public static final ConfigFlag2 MAX_ERROR_EVENTS_PER_DAY = new ConfigFlag2(3);
    public static final ConfigFlag2 MAX_PUBLIC_EVENTS_PER_DAY = new ConfigFlag2(4);
    public static final ConfigFlag2 MAX_CONVERSIONS_PER_DAY = new ConfigFlag2(5);
    public static final ConfigFlag2 MAX_REALTIME_EVENTS_PER_DAY = new ConfigFlag2(6);
    public static final ConfigFlag2 MAX_STORED_EVENTS_PER_APP = new ConfigFlag2(7);
    /**
     * UPLOAD_URL through SGTM_BACKOFF_HTTP_CODES are read with m and returned as String.
     */
    public static final ConfigFlag2 UPLOAD_URL = new ConfigFlag2(8);
    public static final ConfigFlag2 SGTM_GOOGLE_SIGNAL_URL = new ConfigFlag2(9);
    public static final ConfigFlag2 SGTM_SERVICE_UPLOAD_APPS_LIST = new ConfigFlag2(10);
    public static final ConfigFlag2 SGTM_BACKOFF_HTTP_CODES = new ConfigFlag2(11);
    /**
     * From here on every kind is numeric; kinds 17 to 19 are narrowed to int like the daily
     * limits, and the rest stay Long.
     */
    public static final ConfigFlag2 SGTM_UPLOAD_RETRY_INTERVAL = new ConfigFlag2(12);
    public static final ConfigFlag2 MONITORING_SAMPLE_PERIOD_MILLIS = new ConfigFlag2(13);
    public static final ConfigFlag2 SGTM_UPLOAD_RETRY_MAX_WAIT = new ConfigFlag2(14);
    public static final ConfigFlag2 SGTM_BATCH_RETRY_INTERVAL = new ConfigFlag2(15);
    public static final ConfigFlag2 SGTM_BATCH_RETRY_MAX_WAIT = new ConfigFlag2(16);
    public static final ConfigFlag2 SGTM_BATCH_RETRY_MAX_COUNT = new ConfigFlag2(17);
    public static final ConfigFlag2 SGTM_UPLOAD_MAX_QUEUED_BATCHES = new ConfigFlag2(18);
    public static final ConfigFlag2 SGTM_BATCHES_RETRIEVAL_LIMIT = new ConfigFlag2(19);
    public static final ConfigFlag2 SGTM_UPLOAD_MIN_DELAY_AFTER_STARTUP = new ConfigFlag2(20);
    public static final ConfigFlag2 SGTM_UPLOAD_MIN_DELAY_AFTER_BROADCAST = new ConfigFlag2(21);
    public static final ConfigFlag2 SGTM_UPLOAD_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag2(22);
    public static final ConfigFlag2 SGTM_BATCH_LONG_QUEUING_THRESHOLD = new ConfigFlag2(23);
    public static final ConfigFlag2 CONFIG_CACHE_TIME = new ConfigFlag2(24);
    public static final ConfigFlag2 UPLOAD_BACKOFF_PERIOD = new ConfigFlag2(25);
    public static final ConfigFlag2 UPLOAD_WINDOW_INTERVAL = new ConfigFlag2(26);
    public static final ConfigFlag2 UPLOAD_INTERVAL = new ConfigFlag2(27);
    public static final ConfigFlag2 UPLOAD_REALTIME_UPLOAD_INTERVAL = new ConfigFlag2(28);
    public static final ConfigFlag2 UPLOAD_DEBUG_UPLOAD_INTERVAL = new ConfigFlag2(29);

    /**
     * Set once by the constructor and only read by getValue's switch.
     */
    public final int kind;

    public ConfigFlag2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        // Each case first passes the holder through getClass(), which throws NullPointerException
        // if the chain yields null, and only then reads the setting.
        switch (this.kind) {
            case 0:
                List flags = FlagRegistry.flagList;
                ((u1_2) (t1_2) s1_2.b.a.a).getClass();
                // Cases 0 to 2 differ only in which u1_2 field they read: a, b or c.
                return (String) u1_2.a.get();

            case 1:
                flags = FlagRegistry.flagList;
                ((u1_2) (t1_2) s1_2.b.a.a).getClass();
                return (String) u1_2.b.get();

            case 2:
                flags = FlagRegistry.flagList;
                ((u1_2) (t1_2) s1_2.b.a.a).getClass();
                return (String) u1_2.c.get();

            case 3:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The last argument to k is a Long literal (1000L here). The Long that get()
                // returns is unboxed, narrowed to int, and boxed again as Integer by the Object
                // return type.
                return (int) ((Long) h1_2.a
                        .k("measurement.upload.max_error_events_per_day", 69, 1000L)
                        .get()).longValue();

            case 4:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // Same pattern with 50000L, which is 50 times the error-event literal and 5 times
                // the conversion literal below.
                return (int) ((Long) h1_2.a
                        .k("measurement.upload.max_public_events_per_day", 72, 50000L)
                        .get()).longValue();

            case 5:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return (int) ((Long) h1_2.a
                        .k("measurement.upload.max_conversions_per_day", 68, 10000L)
                        .get()).longValue();

            case 6:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The realtime-event count uses 10L, far below the other daily count literals.
                return (int) ((Long) h1_2.a
                        .k("measurement.upload.max_realtime_events_per_day", 74, 10L)
                        .get()).longValue();

            case 7:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The stored-events cap uses 100000L, the largest count literal, which is still
                // well inside int range, so the narrowing keeps it exact.
                return (int) ((Long) h1_2.a
                        .k("measurement.store.max_stored_events_per_app", 20, 100000L)
                        .get()).longValue();

            case 8:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // m takes a String literal where k takes a Long, and its result is cast to String
                // and returned unchanged.
                return (String) h1_2.a
                        .m("measurement.upload.url", 78, "https://app-measurement.com/a")
                        .get();

            case 9:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a
                        .m("measurement.sgtm.google_signal.url", 16, "https://app-measurement.com/s/d")
                        .get();

            case 10:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return (String) h1_2.a
                        .m("measurement.sgtm.service_upload_apps_list", 44, "")
                        .get();

            case 11:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The HTTP code list comes back as one comma-separated String holding four codes
                // in its literal; getValue does not split or parse it.
                return (String) h1_2.a
                        .m("measurement.sgtm.upload.backoff_http_codes", 45, "404,429,503,504")
                        .get();

            case 12:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // Without an (int) cast this kind returns a boxed Long. Its literal is 600000L,
                // and the max wait below uses 21600000L, a ratio of 36.
                return ((Long) h1_2.a
                        .k("measurement.sgtm.upload.retry_interval", 51, 600000L)
                        .get()).longValue();

            case 13:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.monitoring.sample_period_millis", 29, 86400000L)
                        .get()).longValue();

            case 14:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.sgtm.upload.retry_max_wait", 52, 21600000L)
                        .get()).longValue();

            case 15:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // Batch retry uses 1800000L, three times the upload retry literal, with the same
                // 21600000L max wait as uploads.
                return ((Long) h1_2.a
                        .k("measurement.sgtm.batch.retry_interval", 41, 1800000L)
                        .get()).longValue();

            case 16:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.sgtm.batch.retry_max_wait", 43, 21600000L)
                        .get()).longValue();

            case 17:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // Kinds 17, 18 and 19 are counts again and are narrowed to int; their literals are
                // 10, 5000 and 5.
                return (int) ((Long) h1_2.a
                        .k("measurement.sgtm.batch.retry_max_count", 42, 10L)
                        .get()).longValue();

            case 18:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return (int) ((Long) h1_2.a
                        .k("measurement.sgtm.upload.max_queued_batches", 47, 5000L)
                        .get()).longValue();

            case 19:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return (int) ((Long) h1_2.a
                        .k("measurement.sgtm.upload.batches_retrieval_limit", 46, 5L)
                        .get()).longValue();

            case 20:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The three minimum-delay kinds differ by trigger: startup uses 5000L, broadcast
                // 1000L and background 600000L, all returned as Long.
                return ((Long) h1_2.a
                        .k("measurement.sgtm.upload.min_delay_after_startup", 50, 5000L)
                        .get()).longValue();

            case 21:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.sgtm.upload.min_delay_after_broadcast", 49, 1000L)
                        .get()).longValue();

            case 22:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.sgtm.upload.min_delay_after_background", 48, 600000L)
                        .get()).longValue();

            case 23:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.sgtm.batch.long_queuing_threshold", 40, 240000L)
                        .get()).longValue();

            case 24:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // Kinds 24 to 29 cover cache time and upload scheduling, each returned as Long.
                return ((Long) h1_2.a
                        .k("measurement.config.cache_time", 5, 86400000L)
                        .get()).longValue();

            case 25:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.upload.backoff_period", 63, 43200000L)
                        .get()).longValue();

            case 26:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.upload.window_interval", 79, 3600000L)
                        .get()).longValue();

            case 27:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                // The upload interval and the window interval share the 3600000L literal, while
                // the realtime and debug intervals use 10000L and 1000L.
                return ((Long) h1_2.a
                        .k("measurement.upload.interval", 65, 3600000L)
                        .get()).longValue();

            case 28:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.upload.realtime_upload_interval", 33, 10000L)
                        .get()).longValue();

            // The default branch serves kind 29 and also any kind outside 0 to 28, so new
            // ConfigFlag2(99) yields the debug upload interval.
            default:
                flags = FlagRegistry.flagList;
                ((h1_2) f1_2.b.get()).getClass();
                return ((Long) h1_2.a
                        .k("measurement.upload.debug_upload_interval", 9, 1000L)
                        .get()).longValue();
        }
    }
}
