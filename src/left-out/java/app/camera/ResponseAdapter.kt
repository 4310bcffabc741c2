/*
 * Implements three functional interfaces over one target, each casting it to a different type. The
 * one-argument apply picks a mapper by id: 0 yields a SingleSource from ResultMapper, any other id
 * a PollDrawingShortcutResponse. execute calls r on the target, and the two-argument apply
 * combines two values into an Int.
 */
package app.camera

import com.lorretor.crossplatform.common.plugin.PollDrawingShortcutMapper
import com.lorretor.crossplatform.dto.DrawingShortcutProto.PollDrawingShortcutResponse

class ResponseAdapter(@JvmField val target: Any?, @JvmField val id: Int) :
    io.reactivex.functions.Function<Any, Any>, lt.b_2<Any, Any, Any>, jm.a_2.a_3<Any?> {

    override fun apply(p0: Any): Any {
        when (id) {
            0 -> return (target as ResultMapper).invoke(p0) as io.reactivex.SingleSource<*>
            else -> return (target as PollDrawingShortcutMapper).invoke(p0) as PollDrawingShortcutResponse
        }
    }

    override fun execute(): Any? {
        return (target as im.d_2).r()
    }

    override fun apply(p0: Any, p1: Any): Any {
        return (target as app.crossplatform.IntegerCombiner).invoke(p0, p1) as Int
    }
}
