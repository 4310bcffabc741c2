package app.callbacks

import com.lorretor.alipay.AlipayActivity
import com.lorretor.alipay.AlipayModule
import io.reactivex.rxjava3.functions.Consumer

/**
 * Receiving any unit reports Pending, not Success, then closes the activity.
 */
class AlipayResultHandler(@JvmField val activity: AlipayActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        val alipayActivity = activity
        // Pending is emitted before finish so subscribers see a result before the screen goes
        // away.
        alipayActivity.alipayResultManager.resultSubject.onNext(AlipayModule.Result.Pending)
        alipayActivity.finish()
    }
}
