/*
 * Parses a serialized key template for the XChaCha20Poly1305 type URL into a parameters object. It
 * checks the type URL, parses the template's bytes as the key format, requires version 0, and maps
 * the template's D() value through q_2.b into the variant used to build the result. The companion
 * adds two small helpers for creating a PublishSubject and joining text around a Fragment.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.n_2
import eo.a0_2
import eo.l0
import g2.k_2
import java.security.GeneralSecurityException
import kotlin.jvm.internal.Intrinsics
import qn.o_2
import rn.p0_2
import sn.q_2
import yn.e0_2
import yn.w_2

class XChaCha20KeyParser : k_2.e_2, w_2.a_2 {
    @Throws(GeneralSecurityException::class)
    override fun b(serialization: e0_2): o_2 {
        val template: a0_2 = serialization.b
        if (template.E() != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
            throw IllegalArgumentException(
                "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " + template.E()
            )
        }
        val format: l0
        try {
            // Malformed bytes become a GeneralSecurityException that keeps the parse error as its
            // cause, so callers handle a single checked exception type.
            format = l0.A(template.F(), n_2.a())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e)
        }
        // Any nonzero version, for example 1, is rejected before a variant is built.
        if (format.z() != 0) {
            throw GeneralSecurityException("Only version 0 parameters are accepted")
        }
        val variant: p0_2.a_2 = q_2.b(template.D())
        return p0_2(variant)
    }

    /**
     * Passes item straight to receiver.f with no other work.
     */
    override fun c(receiver: k_2.d_2, item: k_2) {
        receiver.f(item)
    }

    companion object {
        @JvmStatic
        fun createTask(expression: String): io.reactivex.subjects.PublishSubject<Any> {
            val subject = io.reactivex.subjects.PublishSubject.create<Any>()
            Intrinsics.checkNotNullExpressionValue(subject, expression)
            return subject
        }

        @JvmStatic
        fun joinWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }
    }
}
