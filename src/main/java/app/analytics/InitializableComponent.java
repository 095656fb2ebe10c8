/*
 * Adds a one-time initialization flag to a measurement component: the constructor bumps the
 * context's componentCount, initialize sets the flag and bumps initializedCount when canInitialize
 * returns false, and ensureInitialized throws until then.
 */
package app.analytics;

import core.MeasurementComponent;

public abstract class InitializableComponent extends MeasurementComponent {

    public boolean initialized;

    public final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!canInitialize()) {
            ((MeasurementContext) context).initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean canInitialize();

    public InitializableComponent(MeasurementContext context) {
        super(context);
        ((MeasurementContext) this.context).componentCount++;
    }
}
