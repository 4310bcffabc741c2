/*
 * Maps a page button behavior to an AuthorizeResult, delivers it to the callback, then dismisses
 * the page: DISAGREED becomes Cancelled, SHARE_TO_OTHERS becomes Switched.
 */
package app.phoneauth


class BehaviorToActionMapper(
    private val callback: (Any?) -> Any?,
    private val wrapper: PhoneAuthService
) : (DouyinPublishHandler) -> Unit {

    override fun invoke(behavior: DouyinPublishHandler) {
        val action = when (behavior) {
            DouyinPublishHandler.DISAGREED -> AuthorizeResult.Cancelled
            DouyinPublishHandler.SHARE_TO_OTHERS -> AuthorizeResult.Switched
        }
        callback(action)
        wrapper.dismiss()
    }
}
