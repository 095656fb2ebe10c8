/*
 * Wraps one of three targets as a schedulable task, and run picks the work by a taskKind that is
 * set by whichever constructor built it. Kind 0 calls schedule on a DelayedRunnable and starts a
 * session at the current elapsed time. Kind 1 prepares an upload, logs it and starts it. Kind 2
 * sends one pending trigger-URI broadcast to an app, then calls processNext on the notifier.
 */
package app.analytics;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import compat.BroadcastHelper;
import tracking.DelayedRunnable;

import java.util.Objects;

public final class TaskRunnable extends TaskBase {

    public final int taskKind;
    public final Object target;

    @Override
    public final void run() {
        switch (taskKind) {
            case 0:
                DelayedRunnable delayed = (DelayedRunnable) target;
                TriggerUriManager owner = (TriggerUriManager) delayed.owner;
                owner.checkOnSchedulerThread();
                MeasurementContext context = (MeasurementContext) owner.context;
                // getClass on the clock only checks that it is non-null; the time is read directly
                // from SystemClock.elapsedRealtime, which counts from boot and includes deep
                // sleep.
                context.clock.getClass();
                long now = SystemClock.elapsedRealtime();
                // schedule runs before the session starts, with both flags false; the session then
                // takes its own separate time reading.
                delayed.schedule(now, false, false);
                SessionManager sessionManager = context.sessionManager;
                MeasurementContext.requireInitialized(sessionManager);
                context.clock.getClass();
                long sessionStartTime = SystemClock.elapsedRealtime();
                sessionManager.startSession(sessionStartTime);
                break;

            case 1:
                UploadTask task = (UploadTask) target;
                task.prepareUpload();
                MeasurementLogger logger = ((MeasurementContext) task.context).logger;
                MeasurementContext.requireComponent(logger);
                logger.log.info("Starting upload from DelayedRunnable");
                task.uploader.upload();
                break;

            default:
                TriggerAppNotifier notifier = (TriggerAppNotifier) target;
                notifier.getScheduler().checkOnSchedulerThread();
                // pollFirst removes the next package name and returns null when the queue is
                // empty, in which case nothing is sent.
                String packageName = (String) notifier.pendingPackages.pollFirst();
                if (packageName != null) {
                    notifier.getClock().getClass();
                    notifier.lastNotifyTime = SystemClock.elapsedRealtime();
                    notifier.getLogger().log.infoWithArg(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    Context appContext = notifier.host.context;
                    // From API 34 on, the broadcast is sent with a Bundle built from
                    // BroadcastOptions; earlier releases use the plain sendBroadcast.
                    if (Build.VERSION.SDK_INT < 34) {
                        appContext.sendBroadcast(intent);
                    } else {
                        BroadcastHelper.sendBroadcast(appContext, intent, BroadcastHelper.configureOptions(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                // Runs after every poll, including one that found the queue empty.
                notifier.processNext();
        }
    }

    /**
     * Each constructor fixes taskKind to match its target type, and run casts target according to
     * that kind, so the two must stay paired.
     */
    public TaskRunnable(DelayedRunnable delayed, MeasurementHost host) {
        super(host);
        taskKind = 0;
        Objects.requireNonNull(delayed);
        target = delayed;
    }

    public TaskRunnable(UploadTask task, MeasurementHost host) {
        super(host);
        taskKind = 1;
        Objects.requireNonNull(task);
        target = task;
    }

    public TaskRunnable(TriggerAppNotifier notifier, MeasurementHost host) {
        super(host);
        taskKind = 2;
        Objects.requireNonNull(notifier);
        target = notifier;
    }
}
