/*
 * Implements one Kotlin function whose behaviour the kind field selects, each branch casting
 * target and value to the types it expects. Kind 0 rebuilds a blob from string data and stored
 * metadata. Kind 1 builds a reactive chain that answers an orientation-change poll request for the
 * plugin's activity. Any kind above 2 sends a brand switch request through the given session
 * client. A target or value that does not match its kind throws ClassCastException.
 */
package app.blobstorage

import app.blobstorage.FunctionAdapter
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.common.plugin.OrientationChangeMapper
import com.lorretor.crossplatform.common.plugin.OrientationServicePlugin
import com.lorretor.crossplatform.common.plugin.OrientationSource
import com.lorretor.crossplatform.common.plugin.OrientationStatusMapper
import com.lorretor.crossplatform.dto.OrientationProto.PollDeviceOrientationChangeStatusRequest
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import kotlin.jvm.functions.Function1
import lambdas.LambdaFunction
import session.SessionClient

class BlobDispatchFunction1(val target: Any, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val result = target as BlobStorage.StoredBlobResult
        val blobData = value as String
        val meta = result.meta
        // The new blob takes its type and name from the stored metadata; only the data comes from
        // the argument.
        return BlobStorage.Blob(blobData, meta.type, meta.name)
      }
      1 -> {
        val plugin = target as OrientationServicePlugin
        val request = value as PollDeviceOrientationChangeStatusRequest
        val activity: AppCompatActivity = plugin.getActivity()
        val source = ut.d_2(OrientationSource(activity, 0))
        val stage1 = ut.p_2(source, DispatchingCallback(LambdaFunction(2), 5))
        val stage2 = ut.n_2(stage1)
        val stage3 = vt.m_2(stage2, FlatMapFunction(OrientationChangeMapper(plugin, request), 3))
        return vt.s_2(stage3, FunctionAdapter(OrientationStatusMapper(0), 2))
      }
      2 -> return kotlin.collections.a_2.a(target as kotlin.collections.a_2, value)
      else -> {
        val request = target as SwitchBrandApiRequest
        val client = value as SessionClient
        return client.switchBrand(request)
      }
    }
  }
}
