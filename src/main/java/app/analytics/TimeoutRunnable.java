/*
 * Runnable that acts on a stored target when fired: kind 0 passes the value to a TimeTracker, and
 * kind 1 commits it through the committer's tracker. Kind 2 cancels a DeadlineCall's stream with a
 * deadline-exceeded status. Each constructor fixes the kind by the type of its target.
 */
package app.analytics;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rpc.CallStatus;
import rpc.OptionKey;
import text.DetailList;
import transport.DeadlineCall;

public final class TimeoutRunnable implements Runnable {

    public final int kind;
    public final long delayMillis;
    public final Object target;

    public TimeoutRunnable(TimeTracker target, long delayMillis) {
        this.kind = 0;
        this.delayMillis = delayMillis;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public TimeoutRunnable(TimeCommitter target, long delayMillis) {
        this.kind = 1;
        this.delayMillis = delayMillis;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Unlike the other two constructors, this one does not null-check the target.
     */
    public TimeoutRunnable(DeadlineCall target, long delayMillis) {
        this.kind = 2;
        this.target = target;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TimeTracker) this.target).handleTime(this.delayMillis);
                return;
            case 1:
                TimeCommitter committer = (TimeCommitter) this.target;
                TimeTracker tracker = ((MeasurementContext) committer.context).timeTracker;
                MeasurementContext.checkComponent(tracker);
                tracker.commitTime(this.delayMillis);
                // Clearing pendingRunnable after the commit marks that the committer has no
                // runnable pending.
                committer.pendingRunnable = null;
                return;
            default:
                DetailList details = new DetailList(4, (byte) 0);
                DeadlineCall call = (DeadlineCall) this.target;
                call.stream.appendDetails(details);
                // In this branch the value is treated as nanoseconds and split into whole seconds
                // and a nine-digit fraction. For example, 1500000000 gives "deadline exceeded
                // after 1.500000000s. ", and -1500000000 gives the same with a leading minus.
                long nanos = this.delayMillis;
                long seconds = Math.abs(nanos) / TimeUnit.SECONDS.toNanos(1L);
                long frac = Math.abs(nanos) % TimeUnit.SECONDS.toNanos(1L);
                StringBuilder sb = new StringBuilder("deadline exceeded after ");
                if (nanos < 0L) {
                    sb.append('-');
                }
                sb.append(seconds);
                sb.append(String.format(Locale.US, ".%09d", frac));
                sb.append("s. ");
                OptionKey key = OptionKey.NAME_RESOLUTION_DELAY;
                Long delay = (Long) call.options.get(key);
                // A missing name-resolution delay option prints as zero seconds instead of
                // failing.
                sb.append(String.format(Locale.US, "Name resolution delay %.9f seconds.",
                        delay == null ? 0.0 : delay.longValue() / DeadlineCall.NANOS_PER_SECOND));
                sb.append(" ").append(details);
                call.stream.cancel(CallStatus.DEADLINE_EXCEEDED.withDescription(sb.toString()));
                return;
        }
    }
}
