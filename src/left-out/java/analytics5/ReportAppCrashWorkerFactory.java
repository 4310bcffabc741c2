/*
 * Creates a ReportAppCrashWorker for the work framework. Each time a worker is requested, it
 * resolves an EventTracker and RecentUserOperations from the AppCrashWorkerDependencies held since
 * construction.
 */
package analytics5;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.context.WorkerProvider;

import appcrash.AppCrashWorkerDependencies;

import com.lorretor.crossplatform.analytics.ReportAppCrashWorker;

import events.EventTracker;

import dagger.internal.Provider;

public final class ReportAppCrashWorkerFactory implements WorkerProvider {
    public final AppCrashWorkerDependencies dependencies;

    public ReportAppCrashWorkerFactory(AppCrashWorkerDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public androidx.work.ListenableWorker createWorker(Context context, WorkerParameters params) {
        // The dependencies are read when a worker is created, not in the constructor, so each
        // worker gets whatever its providers return at that moment.
        AppCrashWorkerDependencies appCrashWorkerDependencies = this.dependencies;
        // Both providers are cast to Provider before use; they must implement it or this throws
        // ClassCastException.
        return new ReportAppCrashWorker(context, params, (EventTracker) ((Provider) appCrashWorkerDependencies.eventTrackerProvider).get(), (RecentUserOperations) ((Provider) appCrashWorkerDependencies.recentUserOperationsProvider).get());
    }
}
