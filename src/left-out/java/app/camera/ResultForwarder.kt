package app.camera

/**
 * Pushes each picker result into the shared subject.
 */
class ResultForwarder(@JvmField val contracts: MediaPickerContracts) : g.a_2<Any?> {

    override fun a(o: Any?) {
        val result = o as MediaPickerContracts.MediaPickerResult
        contracts.resultSubject.onNext(result)
    }
}
