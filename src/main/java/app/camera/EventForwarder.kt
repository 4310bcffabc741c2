/*
 * Activity-result callback that casts each result to MediaPickerResult and pushes it onto the
 * contracts' result subject, which ResultMapper id 0 reads from.
 */
package app.camera

class EventForwarder(@JvmField val contracts: MediaPickerContracts) : androidx.activity.result.ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        val result = o as MediaPickerContracts.MediaPickerResult
        contracts.resultSubject.onNext(result)
    }
}
