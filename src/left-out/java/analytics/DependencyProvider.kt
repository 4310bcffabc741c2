/*
 * Builds one of two dependencies, chosen by accessorId. For 0 it returns a new SessionManager
 * built from the provider's SessionIdAware, a fresh Clock2 and the shared session timeout. For any
 * other value it returns an app instance id: the one saved in preferences, or a Firebase id that
 * it fetches once, saves and returns.
 */
package analytics

import app.core.PreferencesHolder
import app.core.TimeoutConstants
import callbacks.TaskSubscription
import clock.Clock2
import com.google.android.gms.common.internal.Preconditions
import app.injection.MultiServiceProvider
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import rxtasks.TaskFutureAdapter
import rxtasks.TaskResultHelper

/**
 * provider must yield a MultiServiceProvider when accessorId is 0 and a PreferencesHolder
 * otherwise, or the casts in get() throw ClassCastException.
 */
class DependencyProvider(val provider: dagger.internal.Provider<*>, val accessorId: Int) : dagger.internal.Factory<Any?> {
    override fun get(): Any? {
        when (accessorId) {
            0 -> {
                val sessionIdAware = (provider as MultiServiceProvider).get() as SessionIdAware
                // No caching happens here, so each call returns a separate SessionManager with its
                // own clock.
                return SessionManager(
                    sessionIdAware,
                    Clock2(),
                    TimeoutConstants.sessionTimeoutMillis
                )
            }
            else -> {
                // Every accessorId other than 0, negatives included, takes this branch.
                val preferencesHolder = provider.get() as PreferencesHolder
                val appInstanceIdKey = "appInstanceId"
                // Locking the holder means only one caller fetches and stores the id when none is
                // saved yet.
                val appInstanceId = synchronized(preferencesHolder) {
                    // The null default marks "no id saved yet", which starts the fetch below.
                    var storedId = preferencesHolder.preferences.preferences.getString(appInstanceIdKey, null)
                    if (storedId == null) {
                        val service = Executors.newSingleThreadExecutor()
                        kp.e_2.m
                        val firebaseApp = ho.f_2.c()
                        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                        val task = (firebaseApp.b(kp.f_2::class.java) as kp.e_2).id
                        val subscription = TaskSubscription(1, task, service)
                        // Read the result directly when the task has already finished
                        val single: io.reactivex.Single<Any?> = if (task.isComplete) {
                            vt.p_2<Any?>(Callable { TaskResultHelper.getResult(task) })
                        } else {
                            io.reactivex.Single.create<Any?>(TaskFutureAdapter(subscription))
                        }
                        val listener = pt.e_2<Any?>(1)
                        single.a(listener)
                        // Blocks the calling thread until the Firebase id is available, while
                        // still holding the lock.
                        val firebaseId = listener.a() as String
                        val editor = preferencesHolder.preferences.preferences.edit()
                        editor.putString(appInstanceIdKey, firebaseId)
                        // Saved so later calls read the stored id and skip the Firebase request.
                        editor.apply()
                        storedId = firebaseId
                    }
                    storedId
                }
                // Both branches end with a non-null string here, and Dagger's check throws
                // NullPointerException only on null.
                dagger.internal.Preconditions.checkNotNullFromProvides(appInstanceId)
                return appInstanceId
            }
        }
    }
}
