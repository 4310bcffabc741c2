/*
 * Three singleton outcomes of a share: success, cancelled or failure.
 */
package app.share2

sealed class ShareOutcome {

  object ShareSuccess : ShareOutcome()

  object ShareCancelled : ShareOutcome()

  object ShareFailure : ShareOutcome()
}
