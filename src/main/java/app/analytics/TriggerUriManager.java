/*
 * Holds a lazily created main-looper MessageHandler, a TriggerListener, a RegistrationListener and
 * a DelayedRunnable whose task is a kind-0 TaskRunnable. canSchedule always returns false.
 */
package app.analytics;

import android.os.Looper;
import android.os.SystemClock;

import handlers.MessageHandler;
import listeners.RegistrationListener;
import listeners.TriggerListener;
import tracking.DelayedRunnable;

public final class TriggerUriManager extends ComponentBase {

    public MessageHandler handler;

    public boolean active = true;

    public final TriggerListener triggerListener = new TriggerListener(this);

    public final DelayedRunnable delayedRunnable;

    public final RegistrationListener registrationListener;

    @Override
    public final boolean canSchedule() {
        return false;
    }

    /**
     * Must run on the scheduler thread; the handler is created at most once, and later calls reuse
     * it.
     */
    public final void ensureHandler() {
        checkOnSchedulerThread();
        if (handler == null) {
            handler = new MessageHandler(Looper.getMainLooper(), 4);
        }
    }

    public TriggerUriManager(MeasurementContext context) {
        super(context);
        DelayedRunnable delayed = new DelayedRunnable();
        delayed.owner = this;
        MeasurementContext measurementContext = (MeasurementContext) this.context;
        delayed.task = new TaskRunnable(delayed, measurementContext);
        measurementContext.clock.getClass();
        // The start and last times both begin at the elapsed time of construction.
        delayed.lastTime = delayed.startTime = SystemClock.elapsedRealtime();
        delayedRunnable = delayed;

        RegistrationListener listener = new RegistrationListener();
        listener.owner = this;
        registrationListener = listener;
    }
}
