/*
 * Bundles retry count, backoff in milliseconds, captcha manager and schedulers as read-only
 * values.
 */
package app.activity

import scheduling.Schedulers
import com.lorretor.editor.captcha.feature.CaptchaManager

internal class CaptchaConfig(
    val retryCount: Int,
    val backoffMillis: Int,
    val captchaManager: CaptchaManager,
    val schedulersProvider: Schedulers
)
