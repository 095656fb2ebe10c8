/*
 * Supplies a measurement component with its Android context, utilities, scheduler, clock and
 * logger.
 */
package app.analytics;

import android.content.Context;

import common.HostUtils;
import timing.Clock;

public interface MeasurementHost {

    Context getContext();
    HostUtils getUtils();
    TaskScheduler getScheduler();
    Clock getClock();
    MeasurementLogger getLogger();
}
