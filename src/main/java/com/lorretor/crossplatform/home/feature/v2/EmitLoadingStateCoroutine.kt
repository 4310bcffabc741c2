package com.lorretor.crossplatform.home.feature.v2

// Republishes the loader state for every update of the online state while navigating.
private suspend fun HomeXV2ViewModel.emitLoadingState(
        showLoader: Boolean
): Nothing =
        connectivityMonitor.onlineState.collect { got ->
            val online = got.isOnline
            val settled = got.hasSettled
            // navigating is read again on every emission, so updates arriving while not navigating
            // are dropped rather than queued.
            if (navigating) {
                stateSubject.onNext(
                        HomeXV2ViewModel
                                .HomeState(resolveLoaderState(showLoader, online, settled)))
            }
        }
