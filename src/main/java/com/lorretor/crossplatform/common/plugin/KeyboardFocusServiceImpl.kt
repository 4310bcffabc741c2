/*
 * Answers keyboard-focus requests for a WebView-backed service. The request handler focuses the
 * WebView and runs a script that finds an element by CSS selector and focuses it without
 * scrolling. For content-editable elements the script puts the caret at the start, and it reports
 * whether the element became active. The callback shows the soft keyboard on success and resumes
 * the suspended handler with the result, which becomes a success or an ELEMENT_NOT_FOUND error.
 */
package com.lorretor.crossplatform.common.plugin

import android.view.inputmethod.InputMethodManager
import android.webkit.ValueCallback
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.dto.KeyboardFocusHostServiceClientProto.KeyboardFocusService
import com.lorretor.crossplatform.dto.KeyboardFocusProto.RequestKeyboardFocusErrorCode
import com.lorretor.crossplatform.dto.KeyboardFocusProto.RequestKeyboardFocusRequest
import com.lorretor.crossplatform.dto.KeyboardFocusProto.RequestKeyboardFocusResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import app.bridge2.BaseCrossplatformService as CrossplatformService
import capabilities.wrapSuspend
import kotlin.coroutines.resume

public class KeyboardFocusServiceImpl(
    options: CrossplatformService.Options,
) : CrossplatformService(options), KeyboardFocusService {
    /**
     * The handler suspends until the script callback resumes it, and the WebView takes focus first
     * so the page's element can hold it.
     */
    public override val requestKeyboardFocus: Capability<RequestKeyboardFocusRequest,
            RequestKeyboardFocusResponse> by wrapSuspend { request, _ ->
        val isFocused: Boolean = suspendCancellableCoroutine { continuation ->
            webView.requestFocus()
            // JSONObject.quote turns the selector into an escaped JavaScript string literal, so
            // quotes in the selector cannot break the script.
            val script: String = """
          (() => {
              const el = document.querySelector(${JSONObject.quote(request.selector)});
              if (!el) return false;
              el.focus({ preventScroll: true });
              if (el.isContentEditable) {
                  const sel = el.ownerDocument.getSelection();
                  const range = el.ownerDocument.createRange();
                  range.selectNodeContents(el);
                  range.collapse(true);
                  sel.removeAllRanges();
                  sel.addRange(range);
              }
              return el === el.ownerDocument.activeElement;
          })()
        """.trimIndent()
            // The continuation is handed to the callback, which is the only place it is resumed.
            webView.evaluateJavascript(script,
                KeyboardFocusEvaluateCallback(this@KeyboardFocusServiceImpl, continuation))
        }
        if (isFocused) {
            RequestKeyboardFocusResponse.RequestKeyboardFocusSuccess(true)
        } else {
            // False covers both a missing element and one that did not become active, and both are
            // reported as ELEMENT_NOT_FOUND.
            RequestKeyboardFocusResponse.RequestKeyboardFocusError(
                RequestKeyboardFocusErrorCode.ELEMENT_NOT_FOUND)
        }
    }

    public class KeyboardFocusEvaluateCallback(
        private val service: KeyboardFocusServiceImpl,
        private val continuation: CancellableContinuation<Boolean>,
    ) : ValueCallback<String> {
        public override fun onReceiveValue(value: String?) {
            // evaluateJavascript returns the result JSON-encoded, so only the text "true" counts,
            // and null, "false" or "null" all give false.
            val isFocused: Boolean = value == "true"
            // The keyboard is requested with SHOW_IMPLICIT only after focus succeeded, and a
            // missing input method service is silently skipped.
            if (isFocused) {
                (
                        service.webView.context.getSystemService("input_method") as?
                                InputMethodManager)?.showSoftInput(service.webView, 1)
            }
            continuation.resume(value = isFocused)
        }
    }
}
