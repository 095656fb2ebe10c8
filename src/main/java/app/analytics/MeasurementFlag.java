/*
 * Defines thirty shared flag handles, each holding only an index, and resolves one on demand.
 * resolve switches on that index, reads FlagRegistry.flags, calls get on a static field, then
 * passes a "measurement." key string and a typed default to an accessor and unboxes what its get
 * returns. Cases 0–28 each match one constant created in the static block, and every other index,
 * including 29, lands in the default branch. Results come back boxed as Long, Integer, String,
 * Boolean or Double depending on the branch, so callers must cast to the type that branch
 * produces. Index 20 alone builds its handle and caches it in slot 2 of a shared
 * AtomicReferenceArray.
 */
package app.analytics;

import com.google.android.gms.internal.ads.rI;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.l6_2;

import config.FlagConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are keys with no value of their own: only index tells them apart. equals is not
 * overridden, so two objects built with the same index resolve identically but compare unequal.
 */
public final class MeasurementFlag implements ValueSupplier {
  public static final MeasurementFlag uploadMinimumDelay;
  public static final MeasurementFlag alarmManagerMinimumInterval;
  public static final MeasurementFlag staleDataDeletionInterval;
  public static final MeasurementFlag refreshBlacklistedConfigInterval;
  public static final MeasurementFlag initialUploadDelayTime;
  public static final MeasurementFlag urlScheme;
  public static final MeasurementFlag retryTime;
  public static final MeasurementFlag retryCount;
  public static final MeasurementFlag maxQueueTime;
  public static final MeasurementFlag googleSignalMaxQueueTime;
  public static final MeasurementFlag maxCurrencyTracked;
  public static final MeasurementFlag filterResultMaxCount;
  public static final MeasurementFlag idleDisconnectMillis;
  public static final MeasurementFlag reconnectMillis;
  public static final MeasurementFlag testBooleanFlag;
  public static final MeasurementFlag testStringFlag;
  public static final MeasurementFlag urlAuthority;
  public static final MeasurementFlag testLongFlag;
  public static final MeasurementFlag testCachedLongFlag;
  public static final MeasurementFlag testIntFlag;
  public static final MeasurementFlag testDoubleFlag;
  public static final MeasurementFlag maxIds;
  public static final MeasurementFlag maxItemScopedCustomParameters;
  public static final MeasurementFlag maxEventParameterValueLength;
  public static final MeasurementFlag maxBundlesPerIteration;
  public static final MeasurementFlag attributionCacheTtl;
  public static final MeasurementFlag appInstanceIdTtl;
  public static final MeasurementFlag maxBundles;
  public static final MeasurementFlag minAdServicesVersion;
  public static final MeasurementFlag maxDailyDcuRealtimeEvents;
  /**
   * Chooses the branch in resolve. 0 through 28 select a named case, and any other value, whether
   * negative or above 28, selects the default branch.
   */
  public final int index;

  static {
    // Each index must equal the case number that reads this constant's key. resolve knows nothing
    // of field names, so swapping two numbers here would silently swap the values the two
    // constants return.
    uploadMinimumDelay = new MeasurementFlag(0);
    alarmManagerMinimumInterval = new MeasurementFlag(1);
    staleDataDeletionInterval = new MeasurementFlag(2);
    refreshBlacklistedConfigInterval = new MeasurementFlag(3);
    initialUploadDelayTime = new MeasurementFlag(4);
    urlScheme = new MeasurementFlag(5);
    retryTime = new MeasurementFlag(6);
    retryCount = new MeasurementFlag(7);
    maxQueueTime = new MeasurementFlag(8);
    googleSignalMaxQueueTime = new MeasurementFlag(9);
    maxCurrencyTracked = new MeasurementFlag(10);
    filterResultMaxCount = new MeasurementFlag(11);
    idleDisconnectMillis = new MeasurementFlag(12);
    reconnectMillis = new MeasurementFlag(13);
    testBooleanFlag = new MeasurementFlag(14);
    testStringFlag = new MeasurementFlag(15);
    urlAuthority = new MeasurementFlag(16);
    testLongFlag = new MeasurementFlag(17);
    testCachedLongFlag = new MeasurementFlag(18);
    testIntFlag = new MeasurementFlag(19);
    testDoubleFlag = new MeasurementFlag(20);
    maxIds = new MeasurementFlag(21);
    maxItemScopedCustomParameters = new MeasurementFlag(22);
    maxEventParameterValueLength = new MeasurementFlag(23);
    maxBundlesPerIteration = new MeasurementFlag(24);
    attributionCacheTtl = new MeasurementFlag(25);
    appInstanceIdTtl = new MeasurementFlag(26);
    maxBundles = new MeasurementFlag(27);
    minAdServicesVersion = new MeasurementFlag(28);
    maxDailyDcuRealtimeEvents = new MeasurementFlag(29);
  }

  /**
   * Public, so callers can build further instances. An index such as 42 has no case and resolves
   * exactly like maxDailyDcuRealtimeEvents.
   */
  public MeasurementFlag(int index) {
    this.index = index;
  }

  // Reads the flag selected by index, falling back to its default value.
  @Override
  public final Object resolve() {
    // Every call performs a fresh lookup, and this class stores no result of its own, so repeated
    // calls go back through the accessor each time.
    switch (this.index) {
      case 0:
        {
          // Reading this static field forces FlagRegistry's class initialization to finish before
          // the lookup below, and every branch does this first.
          List flags = FlagRegistry.flags;
          // The value returned by get is discarded. The call still runs before h1_2.a is used, in
          // every branch that reads an h1_2 key.
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 500L
              ;
          // The key and the default 500 go to k, and the result of get is cast to Long. A non-Long
          // result would throw ClassCastException, and the unboxed long is boxed again as Long by
          // the Object return type.
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.minimum_delay", 28, defaultSupplier).get()).longValue();
        }
      case 1:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 60000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.alarm_manager.minimum_interval", 27, defaultSupplier).get()).longValue();
        }
      case 2:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 86400000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.stale_data_deletion_interval", 53, defaultSupplier).get()).longValue();
        }
      case 3:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 604800000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.refresh_blacklisted_config_interval", 34, defaultSupplier).get()).longValue();
        }
      case 4:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 15000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.initial_upload_delay_time", 64, defaultSupplier).get()).longValue();
        }
      case 5:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          String defaultSupplier = "https"
              ;
          // The result of get is cast to String and returned unchanged, for example the default
          // "https".
          return (String) com.google.android.gms.internal.measurement.h1_2.a
              .m("measurement.config.url_scheme", 8, defaultSupplier).get();
        }
      case 6:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 1800000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.retry_time", 77, defaultSupplier).get()).longValue();
        }
      case 7:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 6L
              ;
          // Narrowed to int, so this branch returns an Integer, not a Long. The cast keeps only
          // the low 32 bits, so a stored 4294967302 (2^32 + 6) would yield 6.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.retry_count", 76, defaultSupplier).get())
              .longValue();
        }
      case 8:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 518400000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.max_queue_time", 73, defaultSupplier).get()).longValue();
        }
      case 9:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 605000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.google_signal_max_queue_time", 15, defaultSupplier).get()).longValue();
        }
      case 10:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 4L
              ;
          // Narrowed to int like retryCount: the default 4 comes back as Integer 4.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.lifetimevalue.max_currency_tracked", 17, defaultSupplier)
              .get())
              .longValue();
        }
      case 11:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 200L
              ;
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.audience.filter_result_max_count", 22, defaultSupplier)
              .get())
              .longValue();
        }
      case 12:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 5000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.service_client.idle_disconnect_millis", 36, defaultSupplier).get()).longValue();
        }
      case 13:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 1000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.service_client.reconnect_millis", 38, defaultSupplier).get()).longValue();
        }
      case 14:
        {
          List flags = FlagRegistry.flags;
          // Test flags 14, 15 and 17–20 read through R1_2 and T1_2 instead of f1_2 and h1_2, but
          // they keep the same order: discard first, then look up.
          com.google.android.gms.internal.measurement.R1_2.b.get();
          boolean defaultSupplier = false
              ;
          // Here the accessor is j, which takes an int first and the key second, an argument order
          // that differs from k and m. The result is unboxed to boolean and boxed again as
          // Boolean.
          return ((Boolean) com.google.android.gms.internal.measurement.T1_2.a
              .j(0, "measurement.test.boolean_flag", defaultSupplier).get()).booleanValue();
        }
      case 15:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.R1_2.b.get();
          String defaultSupplier = "---"
              ;
          return (String) com.google.android.gms.internal.measurement.T1_2.a
              .m("measurement.test.string_flag", 5, defaultSupplier).get();
        }
      case 16:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          String defaultSupplier = "app-measurement.com"
              ;
          // A String branch like case 5: a result of get that is not a String would throw
          // ClassCastException at this cast.
          return (String) com.google.android.gms.internal.measurement.h1_2.a
              .m("measurement.config.url_authority", 7, defaultSupplier).get();
        }
      case 17:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.R1_2.b.get();
          long defaultSupplier = -1L
              ;
          // Returned as Long: the default -1 comes back as Long -1.
          return ((Long) com.google.android.gms.internal.measurement.T1_2.a
              .k("measurement.test.long_flag", 4, defaultSupplier).get()).longValue();
        }
      case 18:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.R1_2.b.get();
          long defaultSupplier = -1L
              ;
          return ((Long) com.google.android.gms.internal.measurement.T1_2.a
              .k("measurement.test.cached_long_flag", 1, defaultSupplier).get()).longValue();
        }
      case 19:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.R1_2.b.get();
          long defaultSupplier = -2L
              ;
          // Narrowed to int: the default -2 yields Integer -2.
          return (int) ((Long) com.google.android.gms.internal.measurement.T1_2.a
              .k("measurement.test.int_flag", 3, defaultSupplier).get()).longValue();
        }
      case 20:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.R1_2.b.get();
          rI flagRegistry = com.google.android.gms.internal.measurement.T1_2.a;
          // Slot 2 of this array is read and written directly here, instead of going through the
          // k, m or j accessors that every other branch uses. The cast fails if flagRegistry.a
          // holds another type.
          AtomicReferenceArray cache = (AtomicReferenceArray) flagRegistry.a;
          l6_2 flag = (l6_2) cache.get(2);
          // Lazily creates the flag and publishes it in slot 2, keeping whichever instance won the race.
          if (flag == null) {
            // Unlike every other branch, this call site passes no default value. The second
            // argument is the b field of flagRegistry.b, read after casting it to P2_2.
            flag = new i6_2("measurement.test.double_flag", (FlagConfig) ((P2_2) flagRegistry.b).b);
            // compareAndSet is retried only while slot 2 still reads null. Once another thread has
            // stored a handle, the loop exits and the newly built one is dropped, so every caller
            // shares the stored instance.
            do {
              if (cache.compareAndSet(2, null, flag)) {
                // The thread whose compareAndSet succeeds returns straight from the handle it just
                // built.
                return (Double) flag.get();
              }
            } while (cache.get(2) == null);
            flag = (l6_2) cache.get(2);
          }
          // Cast to Double, so this branch returns a Double and throws ClassCastException if get
          // yields another type.
          return (Double) flag.get();
        }
      case 21:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 50L
              ;
          // Narrowed to int: the default 50 becomes Integer 50.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.experiment.max_ids", 21, defaultSupplier).get())
              .longValue();
        }
      case 22:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 27L
              ;
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.max_item_scoped_custom_parameters", 23, defaultSupplier)
              .get())
              .longValue();
        }
      case 23:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 500L
              ;
          // Narrowed to int: the default 500 comes back as Integer 500, while case 0, with the
          // same default, returns Long 500.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.max_event_parameter_value_length", 19, defaultSupplier)
              .get())
              .longValue();
        }
      case 24:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 100L
              ;
          // This key lacks the "upload." segment used by maxBundles in case 27. Both default to
          // 100, but they are separate keys, so changing one does not change the other.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.max_bundles_per_iteration", 3, defaultSupplier).get())
              .longValue();
        }
      case 25:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 604800000L
              ;
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.sdk.attribution.cache.ttl", 61, defaultSupplier).get()).longValue();
        }
      case 26:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 7200000L
              ;
          // Returned as Long, not narrowed like the count flags: the default 7200000 comes back as
          // Long 7200000.
          return ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.redaction.app_instance_id.ttl", 62, defaultSupplier).get()).longValue();
        }
      case 27:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 100L
              ;
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.upload.max_bundles", 67, defaultSupplier).get())
              .longValue();
        }
      case 28:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 7L
              ;
          // Narrowed to int: the default 7 comes back as Integer 7.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.rb.attribution.client.min_ad_services_version", 26, defaultSupplier)
              .get())
              .longValue();
        }
      // Catches index 29 and every unmatched index. A wrong index in the static block or in a
      // caller's constructor call therefore yields this flag rather than an error.
      default:
        {
          List flags = FlagRegistry.flags;
          com.google.android.gms.internal.measurement.f1_2.b.get();
          long defaultSupplier = 1L
              ;
          // Narrowed to int: the default 1 comes back as Integer 1.
          return (int) ((Long) com.google.android.gms.internal.measurement.h1_2.a
              .k("measurement.dma_consent.max_daily_dcu_realtime_events", 18, defaultSupplier)
              .get())
              .longValue();
        }
    }
  }
}
