/*
 * Turns one input into another value, picked by kind. Kind 0 takes an AudioInfo and builds a
 * Single that loads that track from the ExportSceneBuilder's audio repository by trackId and maps
 * it with FetchImageContainer; a failed Single carrying AudioTrackNotFoundException is handed in
 * next to it. Any other kind takes a ClientConfig and returns the DeviceConfigModule's partner
 * device key value as an Optional.
 */
package app.feature

import android.os.Build
import app.di2.DeviceConfigModule
import app.media4.Optional
import app.video.data.AudioTrackCallable
import app.video.model.AudioInfo
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import com.lorretor.video.feature.AudioTrackNotFoundException
import io.reactivex.Single
import app.export.MappingFunction
import st.b0_2
import st.n_2
import st.t_2

// === AudioTrackLookup ===
class AudioTrackLookup(val target: Any, val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (this.kind) {
        0 -> { val b = this.target as ExportSceneBuilder; val aud = arg as AudioInfo; val t = aud.trackId
            b0_2(t_2(n_2(AudioTrackCallable(b.audioRepository, t)), MappingFunction(FetchImageContainer(aud, 0), 1)), Single.error(AudioTrackNotFoundException()))
        }
        else -> { val b = this.target as DeviceConfigModule; val config = arg as ClientConfig; val key = b.partnerDeviceKeys
            // The value applies only when this device's model is listed under the key
            val devices = config.androidPartnerDevicesConfig?.partnerDeviceMap?.get(key.key)
            // The trailing == true turns a null anywhere in the chain (no config, no map entry for
            // the key, no device list) into false, so the result is then Absent.
            val matches = devices?.partnerDevices?.any { it.model == Build.MODEL } == true
            // Example: the listed models include Build.MODEL, so matches is true and key.value
            // becomes Present.
            val device = if (matches) key.value else null
            if (device != null) Optional.Present(device) else Optional.Absent.instance
        }
    }
}
