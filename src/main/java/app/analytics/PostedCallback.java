/*
 * Deferred pause work: run hands itself to the context's task scheduler wrapped in a DispatchTask,
 * so the work runs there rather than on the thread that fires the delay.
 */
package app.analytics;

import java.util.Objects;

import lifecycle.PauseHandler;
import tasks.DispatchTask;

public final class PostedCallback implements Runnable {

    public final PauseHandler owner;
    public final long startTime;
    public final long elapsed;

    /**
     * ActivityLifecycleTask passes the wall-clock time at pause as startTime and its lifecycle
     * timestamp as elapsed.
     */
    public PostedCallback(PauseHandler owner, long startTime, long elapsed) {
        super();
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.startTime = startTime;
        this.elapsed = elapsed;
    }

    @Override
    public final void run() {
        PauseHandler own = this.owner;
        MeasurementContext context = (MeasurementContext) ((TriggerUriManager) own.owner).context;
        TaskScheduler scheduler = context.scheduler;
        MeasurementContext.checkService(scheduler);
        DispatchTask task = new DispatchTask(this, 7);
        scheduler.post(task);
    }
}
