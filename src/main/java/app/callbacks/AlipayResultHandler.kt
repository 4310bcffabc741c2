/*
 * Activity result callback that, whatever the result, pushes Pending onto the Alipay result
 * manager's subject and then finishes the Alipay activity.
 */
package app.callbacks

import com.lorretor.alipay.AlipayActivity
import com.lorretor.alipay.AlipayModule
import androidx.activity.result.ActivityResultCallback

class AlipayResultHandler(@JvmField val activity: AlipayActivity) : ActivityResultCallback<Unit> {
    override fun onActivityResult(unit: Unit) {
        val alipayActivity = activity
        alipayActivity.alipayResultManager.resultSubject.onNext(AlipayModule.Result.Pending)
        alipayActivity.finish()
    }
}
