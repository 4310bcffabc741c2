package com.lorretor.crossplatform.feature.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State.CREATED
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorretor.crossplatform.core.bus.PageReloadBus
import com.lorretor.crossplatform.core.bus.PageReloadBus.PageReloadAction.Recreate
import com.lorretor.crossplatform.core.bus.PageReloadBus.PageReloadAction.Reload
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * It will only perform the reload action whenever the lifecycle is on the RESUMED state,
 * i.e. the user is actively using the screen.
 *
 * Whenever they switch to another screen, the [WebXActivity] will be in the PAUSED lifecycle event.
 * During this time if there's any event triggered that causes the WebView reload,
 * this event will be stored and handled whenever [WebXActivity] fully resumes.
 */
class WebXPageReloadLifeCycleObserver @AssistedInject constructor(
    private val webXPageReloadBus: PageReloadBus,
    @Assisted lifecycle: Lifecycle,
    @Assisted private val onReload: (Int?) -> Unit,
    @Assisted private val onRecreate: () -> Unit
) : DefaultLifecycleObserver {

    /**
     * Holds at most one pending reload; a newer Reload replaces an unhandled older one, so reloads
     * coalesce.
     */
    private val reloadState = MutableStateFlow<ReloadEvent?>(null)
    /**
     * True while a Recreate is pending; several Recreate actions before resuming collapse into one
     * onRecreate call.
     */
    private val loadingState = MutableStateFlow(false)

    init {
        // Registers itself at construction, so onCreate below runs without a separate addObserver
        // call.
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collects bus actions from CREATED onward, so events arriving while paused are stored
            // rather than lost.
            owner.repeatOnLifecycle(CREATED) {
                webXPageReloadBus.reloadEvents.collect { action ->
                    when (action) {
                        is Reload -> reloadState.value =
                            ReloadEvent(action.activityHashCodeToExclude)
                        Recreate -> loadingState.value = true
                    }
                }
            }
        }

        /**
         * Make sure we only trigger the event in the RESUMED state.
         */
        owner.lifecycleScope.launch {
            // Stored events are only delivered while RESUMED; on pause these collectors are
            // cancelled and the state waits.
            owner.repeatOnLifecycle(RESUMED) {
                launch {
                    /**
                     * Reset the state right after receiving the event so that it is not handled again.
                     */
                    reloadState.filterNotNull().collect { event ->
                        reloadState.value = null
                        // Passes the hash code of an activity to exclude, or null when none was
                        // given.
                        onReload.invoke(event.activityHashCodeToExclude)
                    }
                }

                launch {
                    loadingState.filter { it }.collect {
                        // Cleared before invoking so the same Recreate is not handled twice after
                        // the next resume.
                        loadingState.value = false
                        onRecreate.invoke()
                    }
                }
            }
        }
    }

    @AssistedFactory
    interface WebXPageReloadLifeCycleObserverFactory {
        fun create(
            lifecycle: Lifecycle,
            onReload: (Int?) -> Unit,
            onRecreate: () -> Unit
        ): WebXPageReloadLifeCycleObserver
    }

    data class ReloadEvent(
        val activityHashCodeToExclude: Int? = null
    )
}
