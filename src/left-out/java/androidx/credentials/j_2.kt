/*
 * Serves two unrelated roles that share no state. As a function, it turns a failure into a
 * team-switch error response. As a key serializer, it packs an AES-EAX key's parameters and raw
 * bytes into a protobuf message and wraps that message as a symmetric key serialization. Its
 * companion adds a string-building helper and a two-way mapping between the names "APK" and "Jump"
 * and the integer codes 1 and 2.
 */
package androidx.credentials

import aead.AesEaxKey
import aeadinternal.AesEaxProtoSerialization
import com.lorretor.crossplatform.home.dto.SessionProto.SessionErrorCode
import com.lorretor.crossplatform.home.dto.SessionProto.SwitchTeamResponse
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.crypto.tink.shaded.protobuf.v_2
import crypto.Key
import functions.Function
import proto.AesEaxKeyProto
import proto.AesEaxParamsProto
import proto.KeyData
import proto.OutputPrefixType
import serialization.KeySerializer
import serialization.ProtoKeySerialization
import util.Bytes
import java.security.GeneralSecurityException

class j_2 : Function<Any?, Any?>, KeySerializer.SerializationFunction {

    // Maps a failed team switch to an unknown-session error response.
    override fun apply(o: Any?): Any? {
        // A null or non-Throwable input makes this cast throw instead of producing an error
        // response.
        val throwable = o as Throwable
        val companion = SwitchTeamResponse.SwitchTeamError.Companion
        val code = SessionErrorCode.UNKNOWN_SESSION_ERROR
        val message = throwable.message
        // A throwable with no message still yields a response, carrying an empty string.
        return companion.invoke(code, message ?: "")
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key): ProtoKeySerialization {
        val aesEaxKey = key as AesEaxKey
        val builder: v_2.a_2 = AesEaxKeyProto.newBuilder()
        val params: AesEaxParamsProto = AesEaxProtoSerialization.toProtoParams(aesEaxKey.parameters)
        builder.e()
        AesEaxKeyProto.setParams(builder.b as AesEaxKeyProto, params)
        val bytes: ByteArray = (aesEaxKey.keyBytes.bytes as Bytes).toByteArray()
        // The whole key array is wrapped, from offset 0 for its full length.
        val keyValue: h_2.f_2 = h_2.c(0, bytes, bytes.size)
        builder.e()
        AesEaxKeyProto.setKeyValue(builder.b as AesEaxKeyProto, keyValue)
        // The built proto's serialized bytes become the payload of the returned serialization.
        val serializedKey: h_2.f_2 = (builder.b() as AesEaxKeyProto).g()
        val outputPrefixType: OutputPrefixType =
            AesEaxProtoSerialization.toProtoOutputPrefixType(aesEaxKey.parameters.variant)
        // Passed through unchanged and may be null.
        val idRequirement: Int? = aesEaxKey.idRequirement
        return ProtoKeySerialization.create(
            "type.googleapis.com/google.crypto.tink.AesEaxKey",
            serializedKey,
            KeyData.KeyMaterialType.SYMMETRIC,
            outputPrefixType,
            idRequirement
        )
    }

    companion object {
        @JvmStatic
        fun a(builder: StringBuilder, value: Double, suffix: String?): String {
            // Returns everything in the builder, including earlier text: "w=", 1.5 and "px" give
            // "w=1.5px". A null suffix appends "null".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        // Name of an unboxed enum constant: 1 is "APK", 2 is "Jump".
        @JvmStatic
        fun c(ordinal: Int): String {
            // Any code other than 1 or 2, such as 0 or 3, throws.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NullPointerException()
                }
                return "Jump"
            }
            return "APK"
        }

        // Unboxed enum constant for a name: "APK" is 1, "Jump" is 2.
        @JvmStatic
        fun d(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "APK") {
                return 1
            }
            // Matching is case-sensitive, so "apk" is rejected here with IllegalArgumentException.
            if (name != "Jump") {
                throw IllegalArgumentException("No enum constant com.bytedance.ads.convert.flat.i.f.$name")
            }
            return 2
        }
    }
}
