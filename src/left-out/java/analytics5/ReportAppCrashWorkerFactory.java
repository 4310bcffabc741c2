package analytics5;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.context.WorkerProvider;

import appcrash.AppCrashWorkerDependencies;

import com.lorretor.crossplatform.analytics.ReportAppCrashWorker;

import events.EventTracker;

import es.i_2;

/**
 * Creates ReportAppCrashWorker instances for WorkManager, resolving dependencies from the shared
 * holder per worker.
 */
public final class ReportAppCrashWorkerFactory implements WorkerProvider {
    public final AppCrashWorkerDependencies dependencies;

    public ReportAppCrashWorkerFactory(AppCrashWorkerDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public androidx.work.ListenableWorker createWorker(Context context, WorkerParameters params) {
        AppCrashWorkerDependencies appCrashWorkerDependencies = this.dependencies;
        // Both providers are cast to i_2 before use; they must implement it or this throws
        // ClassCastException.
        return new ReportAppCrashWorker(context, params, (EventTracker) ((i_2) appCrashWorkerDependencies.eventTrackerProvider).get(), (RecentUserOperations) ((i_2) appCrashWorkerDependencies.recentUserOperationsProvider).get());
    }
}
