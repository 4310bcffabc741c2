package app.webx

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.FontSizePreferences
import app.flow.FontSizeService
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Publishes the effective font size as base percent times scale, e.g. 62.5 * 1.3 = 81.25.
 */
class FontSizeViewModel(
    private val context: Context,
    private val fontSizeService: FontSizeService,
    private val preferences: FontSizePreferences
) : ViewModel() {

    // Base font size in percent, replaced once the service provides one
    private var fontSize = 62.5
    private var followsDeviceScale = preferences.getRespectSystemTextSize()
    // Read when emitted, so a device text size change is seen at the next emission
    private val fontScale: Float
        get() = if (followsDeviceScale) context.resources.configuration.fontScale else 1.0f

    /**
     * The latest value is replayed, so a collector that subscribes later still receives the
     * current font size.
     */
    private val fontSizeFlow = MutableSharedFlow<Double>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val readonlyFontSizeFlow = fontSizeFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // A null result leaves the 62.5 default and emits nothing.
            fontSizeService.getBaseFontSizePercent()?.let { fontSizePc ->
                fontSize = fontSizePc
                fontSizeFlow.emit(fontSize * fontScale)
            }
        }

        viewModelScope.launch {
            // Repeated equal states are skipped, so the scale is recomputed only when the setting
            // flips.
            fontSizeService.fontScaleState.distinctUntilChanged().collectLatest { isScaleFollowDevice ->
                followDeviceScale(isScaleFollowDevice)
            }
        }
    }

    /** The user's setting, or the page's (the Accessibility service's FontSizeRequest, see WebViewEventHandler). */
    fun followDeviceScale(isScaleFollowDevice: Boolean) {
        followsDeviceScale = isScaleFollowDevice
        onFollowDeviceScale()
    }

    private fun onFollowDeviceScale() {
        viewModelScope.launch {
            fontSizeFlow.emit(fontSize * fontScale)
        }
    }

    /**
     * Re-emits the font size with the device scale as it now stands when following the device.
     */
    fun onConfigChanged() {
        viewModelScope.launch {
            fontSizeFlow.emit(fontSize * fontScale)
        }
    }
}
