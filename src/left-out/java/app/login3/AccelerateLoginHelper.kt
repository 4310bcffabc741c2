/*
 * Implements two interfaces for a phone login flow. It reads a device identifier from a fixed
 * content provider, and it logs pre-login token results through PhoneAuthService's logger. Its
 * companion object parses a trade token out of a raw response string. It also appends comma-joined
 * lines to a log file whose size is capped. appendLog returns at once while TextChecks reports
 * logFileName or logHeader as empty, so both fields must be set before anything is written.
 */
package app.login3

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.phoneauth.PhoneAuthService
import com.mobile.auth.gatewayauth.PreLoginResultListener
import oaid.OaidProvider
import util.TextChecks
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter

class AccelerateLoginHelper : PreLoginResultListener, OaidProvider {
    override fun getOaid(context: Context?): String? {
        if (context == null) {
            return null
        }
        var oaid: String? = null
        val uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // Only the first row is read. A null cursor or an empty result leaves oaid null.
        if (cursor != null) {
            if (cursor.moveToNext()) {
                val index = cursor.getColumnIndex("device_ids_grndid")
                oaid = cursor.getString(index)
            }
            cursor.close()
        }
        return oaid
    }

    override fun onTokenFailed(vendor: String, ret: String) {
        PhoneAuthService.logger.error("accelerate login for $vendor failed: $ret")
    }

    override fun onTokenSuccess(vendor: String) {
        PhoneAuthService.logger.info("accelerate login for $vendor successfully")
    }

    companion object {
        // Picks trade_token out of a "result={...}" segment of a ';'-separated response.
        fun parseTradeToken(token: String?): String? {
            if (TextUtils.isEmpty(token)) {
                return null
            }

            val tradeSha256 = "trade_token=\""

            val _token = token!!.split(";")
            var tradeToken: String? = null
            // This loop does not stop at a match. A later result segment that holds a trade_token
            // replaces one found earlier.
            for (i in _token.indices) {
                if (_token[i].startsWith("result={") && _token[i].endsWith("}")) {
                    // The 8 and the length minus 1 strip the eight-character prefix result={ and
                    // the closing brace. For example, a;result={x=1&trade_token="abc"};b yields
                    // abc through the quoted branch.
                    val result = _token[i].substring(8, _token[i].length - 1)
                    val detial = result.split("&")
                    for (j in detial.indices) {
                        if (detial[j].startsWith(tradeSha256) &&
                            detial[j].endsWith("\"")
                        ) {
                            tradeToken =
                                detial[j].substring(tradeSha256.length, detial[j].length - 1)
                            break
                        } else if (detial[j].startsWith("trade_token=")) {
                            tradeToken = detial[j].substring(12)
                            break
                        }
                    }
                }
            }
            return tradeToken
        }

        /**
         * Both log methods lock the companion object. logThrowable's nested appendLog call
         * re-enters the same monitor, and concurrent callers cannot interleave their lines.
         */
        @Synchronized
        fun logThrowable(throwable: Throwable?) {
            val msgs = ArrayList<String>()
            // A null throwable still writes a line, made of the header followed by ", " and an
            // empty message.
            val stack = if (throwable != null) {
                val writer = StringWriter()
                throwable.printStackTrace(PrintWriter(writer))
                writer.toString()
            } else {
                ""
            }
            msgs.add(stack)
            appendLog(msgs)
        }

        @Synchronized
        fun appendLog(msgs: ArrayList<String>) {
            if (TextChecks.isEmpty(logFileName) || TextChecks.isEmpty(logHeader)) {
                return
            }
            // Each line is the header, then ", msg" for every message, then a newline. For
            // example, header H with messages a and b gives "H, a, b".
            val sb = StringBuffer()
            sb.append(logHeader)
            for (msg in msgs) {
                sb.append(", $msg")
            }
            sb.append("\n")
            // Any failure in creating the directory or file, or in writing, is swallowed, so
            // logging does not throw back to the caller.
            try {
                val path = File(logDir)
                if (!path.exists()) {
                    path.mkdirs()
                }
                val logFile = File(logDir, logFileName)
                if (!logFile.exists()) {
                    logFile.createNewFile()
                }

                // Start the file over once it would grow past 50 KiB.
                var writer: FileWriter
                val fileLen = logFile.length()
                // The check counts the string length in characters. For example, a 51,000-byte
                // file plus a 300-character line exceeds 51,200, so the file is rewritten and
                // holds only the new line.
                if (fileLen + sb.length <= 50 * 1024) {
                    writer = FileWriter(logFile, true)
                } else {
                    writer = FileWriter(logFile)
                }

                writer.write(sb.toString())
                writer.flush()
                writer.close()
            } catch (_: Exception) {
            }
        }

        var logFileName: String = ""
        var logDir: String = ""
        var logHeader: String = ""
    }
}
