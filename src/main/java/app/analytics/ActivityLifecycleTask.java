/*
 * Runs activity lifecycle work for a TriggerUriManager session: kind 0 handles a resume and any
 * other kind handles a pause, both stamped with the timestamp given at construction. A pause posts
 * a PostedCallback on the pending handler's owner with a 2000 ms delay and keeps it in the
 * handler's callback field. A resume removes that callback, so a resume within the delay stops the
 * deferred pause work from running. A resume may also restart the session timer, and when the
 * context is enabled it records the resume time through the resume listener.
 */
package app.analytics;

import android.os.SystemClock;

import java.util.Objects;

import lifecycle.PauseHandler;
import lifecycle.ResumeHandler;
import timing.SessionTimer;
import util.Clock;

public final class ActivityLifecycleTask implements Runnable {

    public final int kind;
    public final TriggerUriManager session;
    public final long timestamp;

    /**
     * Both branches store the same fields, so kind matters only in run; a null session fails here
     * with NullPointerException rather than when run executes.
     */
    public ActivityLifecycleTask(TriggerUriManager session, long timestamp, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                Objects.requireNonNull(session);
                this.session = session;
                return;
            default:
                this.timestamp = timestamp;
                Objects.requireNonNull(session);
                this.session = session;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TriggerUriManager session = this.session;
                session.checkThread();
                session.ensureHandler();
                MeasurementContext context = (MeasurementContext) session.context;
                MeasurementLogger logger = context.logger;
                MeasurementContext.checkService(logger);
                long ts = this.timestamp;
                logger.verbose.log(Long.valueOf(ts), "Activity resumed, time");
                FeatureFlag key = FlagRegistry.RESUME_TIMER_RESET;
                Settings settings = context.settings;
                // With the flag on, the timer restarts when the settings force a reset or the
                // session is already marked active; the stored resume flag is not read.
                if (settings.isFlagEnabled(null, key)) {
                    if (settings.shouldResetTimer() || session.active) {
                        SessionTimer timer = session.delayedRunnable;
                        ((TriggerUriManager) timer.owner).checkThread();
                        ((ScheduledTask) timer.task).cancel();
                        // The scheduled task is cancelled first, and then both times are set to
                        // the resume timestamp; for example, a resume at 5000 leaves startTime and
                        // lastTime at 5000.
                        timer.startTime = ts;
                        timer.lastTime = ts;
                    }
                } else {
                    // Without the flag, the stored state decides unless the settings always reset.
                    boolean reset = settings.shouldResetTimer();
                    if (!reset) {
                        StateStore stateStore = context.store;
                        MeasurementContext.checkStore(stateStore);
                        // The stored flag is read before it is cleared below, so it still holds
                        // whatever value was stored before this resume.
                        reset = stateStore.resumeFlag.get();
                    }
                    if (reset) {
                        SessionTimer timer = session.delayedRunnable;
                        ((TriggerUriManager) timer.owner).checkThread();
                        ((ScheduledTask) timer.task).cancel();
                        timer.startTime = ts;
                        timer.lastTime = ts;
                    }
                }
                PauseHandler pending = session.registrationListener;
                TriggerUriManager ptm = (TriggerUriManager) pending.owner;
                ptm.checkThread();
                PostedCallback callback = (PostedCallback) pending.callback;
                // The callback is null when no pause has posted one; otherwise removing it cancels
                // the delayed pause work if it has not run yet.
                if (callback != null) {
                    ptm.handler.removeCallbacks(callback);
                }
                StateStore ownerStore = ((MeasurementContext) ptm.context).store;
                MeasurementContext.checkStore(ownerStore);
                // The resume flag and the active marker are cleared only after the timer decision,
                // so that decision sees the state from before this resume.
                ownerStore.resumeFlag.set(false);
                ((TriggerUriManager) pending.owner).checkThread();
                ptm.active = false;
                ResumeHandler listener = session.triggerListener;
                TriggerUriManager tum = (TriggerUriManager) listener.owner;
                tum.checkThread();
                MeasurementContext ctx = (MeasurementContext) tum.context;
                // Nothing is recorded when the context is disabled. Otherwise wall-clock time is
                // always passed, and the elapsed-realtime value stays 0 unless its flag is on;
                // clock.getClass() only throws NullPointerException if the clock is missing.
                if (ctx.isEnabled()) {
                    Clock clock = ctx.clock;
                    clock.getClass();
                    long epoch = System.currentTimeMillis();
                    long sm = 0;
                    if (ctx.settings.isFlagEnabled(null, FlagRegistry.USE_ELAPSED_REALTIME)) {
                        clock.getClass();
                        sm = SystemClock.elapsedRealtime();
                    }
                    listener.record(epoch, sm, false);
                }
                return;
            }
            default: {
                TriggerUriManager session = this.session;
                session.checkThread();
                session.ensureHandler();
                MeasurementContext context = (MeasurementContext) session.context;
                MeasurementLogger logger = context.logger;
                MeasurementContext.checkService(logger);
                long ts = this.timestamp;
                logger.verbose.log(Long.valueOf(ts), "Activity paused, time");
                PauseHandler pending = session.registrationListener;
                TriggerUriManager ptm = (TriggerUriManager) pending.owner;
                ((MeasurementContext) ptm.context).clock.getClass();
                long epoch = System.currentTimeMillis();
                // The wall-clock time at pause and the lifecycle timestamp travel in the callback,
                // which a later resume finds through pending.callback to remove it.
                PostedCallback callback = new PostedCallback(pending, epoch, ts);
                pending.callback = callback;
                ptm.handler.postDelayed(callback, 2000L);
                // On a pause only the timer's scheduled task is cancelled; its start and last
                // times are left for the next resume to overwrite.
                if (context.settings.shouldResetTimer()) {
                    SessionTimer timer = session.delayedRunnable;
                    ((ScheduledTask) timer.task).cancel();
                }
            }
        }
    }
}
