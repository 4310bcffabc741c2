/*
 * Creates a ReportWebViewCrashWorker for the work framework from the given context and parameters.
 * It adds an EventTracker and RecentUserOperations taken from the WebViewCrashDependencies held
 * since construction.
 */
package analytics5;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.context.WorkerProvider;

import com.lorretor.crossplatform.analytics.ReportWebViewCrashWorker;

import events.EventTracker;

public final class ReportWebViewCrashWorkerFactory implements WorkerProvider {
    public final WebViewCrashDependencies dependencies;

    public ReportWebViewCrashWorkerFactory(WebViewCrashDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public androidx.work.ListenableWorker createWorker(Context context, WorkerParameters params) {
        WebViewCrashDependencies dependencies = this.dependencies;
        // Both providers are called again for every worker, so each worker sees whatever each
        // provider returns at its creation time.
        return new ReportWebViewCrashWorker(context, params, (EventTracker) dependencies.reportStoreProvider.get(), (RecentUserOperations) dependencies.configProvider.get());
    }
}
