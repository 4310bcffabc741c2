/*
 * Returns an androidx ListenableWorker for offline sync notifications. It pulls a sync notifier
 * from the dependencies on each call and passes it with the context, the worker parameters and a
 * fixed package-style identifier.
 */
package app.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.lorretor.crossplatform.design.OfflineSyncNotificationWorker;

import notifier.SyncNotifier;
import notifier.SyncNotifierProvider;

import worker.OfflineSyncDependencies;

import app.context.WorkerProvider;

/** Constructs a {@link OfflineSyncNotificationWorker} from the given dependencies. */
public final class OfflineSyncWorkerFactory implements WorkerProvider {

  public final OfflineSyncDependencies dependencies;

  public OfflineSyncWorkerFactory(OfflineSyncDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final androidx.work.ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
    // The notifier provider field is cast twice, so a field of another type fails with
    // ClassCastException on each call.
    SyncNotifier syncNotifier =
        (SyncNotifier) ((SyncNotifierProvider) dependencies.syncNotifierProvider).get();
    return new OfflineSyncNotificationWorker(context, workerParameters, "cn.example.editor", syncNotifier);
  }
}
