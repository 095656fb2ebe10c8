/*
 * Makes the thread check delegate to the context's scheduler, after passing that scheduler to
 * MeasurementContext.requireComponent.
 */
package app.analytics;

import core.MeasurementComponent;

public abstract class SchedulerComponent extends MeasurementComponent {

    @Override
    public final void checkOnSchedulerThread() {
        TaskScheduler scheduler = ((MeasurementContext) context).scheduler;
        MeasurementContext.requireComponent(scheduler);
        scheduler.checkOnSchedulerThread();
    }

    public SchedulerComponent(MeasurementContext context) {
        super(context);
    }
}
