/*
 * Implements several unrelated callback interfaces in one class, covering Firebase component
 * creation, mapping an error to an image-fetch error response, parsing Tink AES-SIV key templates
 * and building AES-CTR plus HMAC encrypt-then-authenticate primitives. Only create reads kind, so
 * factory use needs one instance per kind value. The other methods behave the same whatever kind
 * holds. A static helper for appending a number between two strings sits in the companion object.
 */
package com.lorretor.crossplatform.common.plugin

import aead.AesCtrHmacAeadKey
import android.content.Context
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageWithLocalMediaKeyResponse
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.n_2
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import conversion.VariantConverter
import core.Parameters
import crypto.ParametersParser
import crypto.PrimitiveConstructor
import crypto.ProtoParametersSerialization
import daead.AesSivParameters
import functions.Mapper
import io.sentry.android.core.o0_2
import io.sentry.android.core.util.a_2
import keys.Key
import platforminfo.LibraryVersion
import platforminfo.LibraryVersionRegistrar
import platforminfo.UserAgentPublisher
import proto.AesSivKeyFormat
import subtle.AesCtrJceCipher
import subtle.EncryptThenAuthenticate
import subtle.PrfHmacJce
import subtle.PrfMac
import util.Bytes
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec

/**
 * kind selects the branch taken in create; it is exposed as a plain Java field and no other method
 * reads it.
 */
class ComponentRegistrar(@JvmField val kind: Int) : Mapper<Any, Any?>, a_2.a_3<Any?>,
    ComponentFactory<Any?>, ParametersParser.ParsingFunction<ProtoParametersSerialization>,
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    override fun create(container: ComponentContainer): Any? {
        // Kind 2 yields the installations component and 3 the user-agent publisher. Any other
        // value, including 0 or a negative number, falls through to the sessions registrar.
        when (kind) {
            2 -> {
                return FirebaseInstallationsRegistrar.a(container)
            }
            3 -> {
                // Gathers the set of all LibraryVersion components registered without a qualifier;
                // it is passed together with the shared registrar to the publisher.
                val versions = container.setOf(Qualified.unqualified(LibraryVersion::class.java))
                // Shared registrar, created once on first use
                var registrar = LibraryVersionRegistrar.instance
                if (registrar == null) {
                    synchronized(LibraryVersionRegistrar::class.java) {
                        registrar = LibraryVersionRegistrar.instance
                        if (registrar == null) {
                            registrar = LibraryVersionRegistrar()
                            LibraryVersionRegistrar.instance = registrar
                        }
                    }
                }
                return UserAgentPublisher(versions, registrar)
            }
            else -> {
                return FirebaseSessionsRegistrar.d(container)
            }
        }
    }

    override fun apply(value: Any): Any? {
        // Precondition: value must be a Throwable, otherwise the cast throws ClassCastException; a
        // null message is passed straight through to the error response.
        val error = value as Throwable
        return FetchImageWithLocalMediaKeyResponse.FetchImageWithLocalMediaKeyError.invoke(
            error.message
        )
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template = serialization.keyTemplate
        // A mismatched type URL raises IllegalArgumentException, not GeneralSecurityException, so
        // callers that catch only the declared exception will not intercept it.
        if (template.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters: " + template.typeUrl)
        }
        val format: AesSivKeyFormat
        try {
            format = AesSivKeyFormat.parseFrom(template.value, n_2.a())
            // The version check sits inside the try, but its GeneralSecurityException is not
            // caught by the handler below, which converts only protobuf parse failures.
            if (format.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesSivParameters failed: ", e)
        }
        val builder = AesSivParameters.builder()
        // Key size comes from the parsed format, while the variant is derived from the template's
        // output prefix type rather than from the format.
        builder.setKeySizeBytes(format.keySize)
        builder.variant = VariantConverter.toVariant(template.outputPrefixType)
        return builder.build()
    }

    override fun c(context: Context): Any? {
        return o0_2.a(context)
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Precondition: key must be an AesCtrHmacAeadKey; any other Key type fails the cast with
        // ClassCastException instead of GeneralSecurityException.
        val aeadKey = key as AesCtrHmacAeadKey
        val parameters = aeadKey.parameters
        // The same tag size sets both the PRF-MAC truncation and the tag length given to
        // EncryptThenAuthenticate, so the two always agree.
        val tagSize = parameters.tagSizeBytes
        // The HMAC algorithm name is built by appending the hash type's string form to HMAC, and
        // the key's output prefix is handed over as the last argument.
        return EncryptThenAuthenticate(
            AesCtrJceCipher((aeadKey.aesKeyBytes.bytes as Bytes).toByteArray(), parameters.ivSizeBytes),
            PrfMac(
                PrfHmacJce("HMAC" + parameters.hashType, SecretKeySpec((aeadKey.hmacKeyBytes.bytes as Bytes).toByteArray(), "HMAC")),
                tagSize
            ),
            tagSize,
            aeadKey.outputPrefix.toByteArray()
        )
    }

    companion object {
        @JvmStatic
        fun appendValue(value: Double, prefix: String, suffix: String, builder: StringBuilder) {
            builder.append(prefix + value)
            builder.append(suffix)
        }
    }
}
