/*
 * Creates a ReportProcessExitWorker for the work framework. It pairs a ProcessExitCollector with
 * an AppCrashReporter, both drawn from the ProcessExitWorkerDependencies held since construction.
 */
package analytics5;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.context.WorkerProvider;
import com.lorretor.crossplatform.analytics.ReportProcessExitWorker;

import dagger.internal.Provider;

import processexit.ProcessExitWorkerDependencies;

public final class ReportProcessExitWorkerFactory implements WorkerProvider {
    public final ProcessExitWorkerDependencies workerDependencies;

    public ReportProcessExitWorkerFactory(ProcessExitWorkerDependencies workerDependencies) {
        this.workerDependencies = workerDependencies;
    }

    @Override
    public androidx.work.ListenableWorker createWorker(Context context, WorkerParameters params) {
        // The crash reporter source is cast to CrashReportFactory, so its get builds a new
        // AppCrashReporter, and with it a new WebScreenStore, for each worker.
        return new ReportProcessExitWorker(context, params, (ProcessExitCollector) ((Provider) this.workerDependencies.processExitCollectorProvider).get(), (AppCrashReporter) ((CrashReportFactory) this.workerDependencies.crashReportFactory).get());
    }
}
