/*
 * Adapts a delegate to an RxJava 2 Function by caseIndex. Case 0 treats it as
 * ContainsAppInstanceId applied to a consent set; any other case treats it as a SourceMapper whose
 * result must be an ObservableSource.
 */
package app.consent

import consent.ConsentType
import rxadapter.SourceMapper

class RxMappingFunction(
    val delegate: Function1<*, *>,
    val caseIndex: Int
) : io.reactivex.functions.Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any {
        return when (caseIndex) {
            0 -> (delegate as ContainsAppInstanceId).invoke(p0 as Set<ConsentType>)
            else -> (delegate as SourceMapper).invoke(p0) as io.reactivex.ObservableSource<*>
        }
    }
}
