package com.lorretor.nve.android

import org.junit.Assert.assertFalse
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NveNativeBridgeImplTest {
    // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
    @After
    fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun missingNativeLibraryReportsUnavailableOnEveryTry() {
        val bridge = NveNativeBridgeImpl(RuntimeEnvironment.getApplication().assets)
        // First try: the wrapper's static load fails; a later try meets the failed class and fails too.
        assertFalse(bridge.ensureLibraryLoaded())
        assertFalse(bridge.ensureLibraryLoaded())
        assertFalse(bridge.isAvailable())
    }
}
