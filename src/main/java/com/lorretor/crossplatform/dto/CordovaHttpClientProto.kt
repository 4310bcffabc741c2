/*
 * Defines the JSON message types exchanged for HTTP calls, in two families. The first family uses
 * readable keys such as "method", "path", "body" and "status". The second (V2) family uses
 * single-letter keys and adds headers, a response-header name filter and an error domain code. The
 * request types are sealed hierarchies, so Jackson picks the concrete subclass from a type id
 * property. Every data class hides its constructor: Kotlin callers build values through the
 * companion `invoke` with defaults, Jackson builds them through the `@JsonCreator` `fromJson`, and
 * `copySafe` makes altered copies.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Acts only as a namespace for the nested message types and holds no state of its own.
 */
class CordovaHttpClientProto {

    data class Header private constructor(
        @get:JsonProperty("A")
        val name: String,
        @get:JsonProperty("B")
        val value: String
    ) {

        /**
         * Each parameter defaults to the current value, so `copySafe(value = "x")` keeps `name`
         * and replaces only `value`.
         */
        fun copySafe(
            name: String = this.name,
            value: String = this.value
        ) = copy(
            name = name,
            value = value
        )

        companion object {

            // Lets callers write `Header(name, value)` even though the constructor is private,
            // because the call resolves to this companion operator.
            operator fun invoke(
                name: String,
                value: String
            ) = Header(
                name = name,
                value = value
            )

            // Both parameters are non-null `String`s. If the JSON lacks "A" or "B", Jackson passes
            // null, the Kotlin parameter null check fails, and deserialization of the header
            // fails.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                name: String,
                @JsonProperty("B")
                value: String
            ) = Header(
                name = name,
                value = value
            )
        }
    }

    /**
     * Maps each type id to its subclass. These ids are spelled exactly like the `Method`
     * constants, but nothing in the code ties the two together.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(HttpRequest.GetRequest::class, name = "GET"),
        JsonSubTypes.Type(HttpRequest.PostRequest::class, name = "POST"),
        JsonSubTypes.Type(HttpRequest.DeleteRequest::class, name = "DELETE")
    )
    /**
     * On writing, Jackson adds the type id as a "method" property, so `GetRequest("/x")` becomes
     * an object containing "method":"GET" and "path":"/x". On reading, that property selects the
     * subclass before `fromJson` runs.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "method"
    )
    sealed class HttpRequest(
        @JsonIgnore
        val method: Method,
        open val path: String
    ) {
        /**
         * Used only by the first request family. `HttpV2Request` declares its own enum with the
         * same constants.
         */
        enum class Method { GET, POST, DELETE; }

        /**
         * Carries only a path. The type id "GET" supplies the method.
         */
        data class GetRequest private constructor(
            @get:JsonProperty("path")
            override val path: String
        ) : HttpRequest(method = Method.GET, path = path) {

            fun copySafe(
                path: String = this.path
            ) = copy(
                path = path
            )

            companion object {

                operator fun invoke(
                    path: String
                ) = GetRequest(
                    path = path
                )

                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("path")
                    path: String
                ) = GetRequest(
                    path = path
                )
            }
        }

        /**
         * Has the same shape as `GetRequest` and differs only in its `method` and its type id
         * "DELETE".
         */
        data class DeleteRequest private constructor(
            @get:JsonProperty("path")
            override val path: String
        ) : HttpRequest(method = Method.DELETE, path = path) {

            fun copySafe(
                path: String = this.path
            ) = copy(
                path = path
            )

            companion object {

                operator fun invoke(
                    path: String
                ) = DeleteRequest(
                    path = path
                )

                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("path")
                    path: String
                ) = DeleteRequest(
                    path = path
                )
            }
        }

        /**
         * `body` may be null. `invoke` defaults it to null, and `fromJson` receives null when the
         * JSON has no "body" key.
         */
        data class PostRequest private constructor(
            @get:JsonProperty("path")
            override val path: String,
            @get:JsonProperty("body")
            val body: String?
        ) : HttpRequest(method = Method.POST, path = path) {

            fun copySafe(
                path: String = this.path,
                body: String? = this.body
            ) = copy(
                path = path,
                body = body
            )

            companion object {

                operator fun invoke(
                    path: String,
                    body: String? = null
                ) = PostRequest(
                    path = path,
                    body = body
                )

                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("path")
                    path: String,
                    @JsonProperty("body")
                    body: String?
                ) = PostRequest(
                    path = path,
                    body = body
                )
            }
        }
    }

    /**
     * Holds the status code together with an optional body, message and end-user message, all
     * under readable keys.
     */
    data class HttpResponse private constructor(
        @get:JsonProperty("status")
        val status: Int,
        @get:JsonProperty("body")
        val body: String?,
        @get:JsonProperty("message")
        val message: String?,
        @get:JsonProperty("endUserMessage")
        val endUserMessage: String?
    ) {

        fun copySafe(
            status: Int = this.status,
            body: String? = this.body,
            message: String? = this.message,
            endUserMessage: String? = this.endUserMessage
        ) = copy(
            status = status,
            body = body,
            message = message,
            endUserMessage = endUserMessage
        )

        companion object {

            // Only `status` is required, so `HttpResponse(404)` has null `body`, `message` and
            // `endUserMessage`.
            operator fun invoke(
                status: Int,
                body: String? = null,
                message: String? = null,
                endUserMessage: String? = null
            ) = HttpResponse(
                status = status,
                body = body,
                message = message,
                endUserMessage = endUserMessage
            )

            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("status")
                status: Int,
                @JsonProperty("body")
                body: String?,
                @JsonProperty("message")
                message: String?,
                @JsonProperty("endUserMessage")
                endUserMessage: String?
            ) = HttpResponse(
                status = status,
                body = body,
                message = message,
                endUserMessage = endUserMessage
            )
        }
    }

    /**
     * Unlike the first family, the ids "C", "D" and "E" do not match the `Method` names, so this
     * table is the only place that links each subclass to its id.
     */
    @JsonSubTypes(
        JsonSubTypes.Type(HttpV2Request.GetV2Request::class, name = "C"),
        JsonSubTypes.Type(HttpV2Request.PostV2Request::class, name = "D"),
        JsonSubTypes.Type(HttpV2Request.DeleteV2Request::class, name = "E")
    )
    /**
     * The type id is written under the key "A?". That key differs from the "A" key that holds
     * `path` in the same object, so the two do not collide.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    /**
     * In every subclass `headers` and `responseHeaderNamesFilter` are non-null lists. Their
     * `fromJson` methods replace absent values with empty lists.
     */
    sealed class HttpV2Request(
        @JsonIgnore
        val method: Method,
        open val path: String,
        open val headers: List<Header>,
        open val responseHeaderNamesFilter: List<String>
    ) {
        enum class Method { GET, POST, DELETE; }

        /**
         * Keys are "A" for path, "B" for headers and "F" for the filter. The letter "C" is left
         * for `PostV2Request.body`.
         */
        data class GetV2Request private constructor(
            @get:JsonProperty("A")
            override val path: String,
            @get:JsonProperty("B")
            override val headers: List<Header>,
            @get:JsonProperty("F")
            override val responseHeaderNamesFilter: List<String>
        ) : HttpV2Request(
            method = Method.GET,
            path = path,
            headers = headers,
            responseHeaderNamesFilter = responseHeaderNamesFilter
        ) {

            /**
             * Each argument defaults to the current value. The lists are passed on as they are, so
             * a copy made without new lists shares the same list instances.
             */
            fun copySafe(
                path: String = this.path,
                headers: List<Header> = this.headers,
                responseHeaderNamesFilter: List<String> = this.responseHeaderNamesFilter
            ) = copy(
                path = path,
                headers = headers,
                responseHeaderNamesFilter = responseHeaderNamesFilter
            )

            companion object {

                // Both lists default to empty, so `GetV2Request("/a")` has no headers and no
                // filter entries.
                operator fun invoke(
                    path: String,
                    headers: List<Header> = emptyList(),
                    responseHeaderNamesFilter: List<String> = emptyList()
                ) = GetV2Request(
                    path = path,
                    headers = headers,
                    responseHeaderNamesFilter = responseHeaderNamesFilter
                )

                // A missing or null "B" or "F" becomes an empty list. For example,
                // {"A?":"C","A":"/a"} reads back as a value equal to `GetV2Request("/a")`. A
                // missing "A" makes reading fail, because `path` is non-null.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("A")
                    path: String,
                    @JsonProperty("B")
                    headers: List<Header>?,
                    @JsonProperty("F")
                    responseHeaderNamesFilter: List<String>?
                ) = GetV2Request(
                    path = path,
                    headers = headers ?: emptyList(),
                    responseHeaderNamesFilter = responseHeaderNamesFilter ?: emptyList()
                )
            }
        }

        /**
         * Has the same shape and keys as `GetV2Request`. Only `method` and the type id "E" differ.
         */
        data class DeleteV2Request private constructor(
            @get:JsonProperty("A")
            override val path: String,
            @get:JsonProperty("B")
            override val headers: List<Header>,
            @get:JsonProperty("F")
            override val responseHeaderNamesFilter: List<String>
        ) : HttpV2Request(
            method = Method.DELETE,
            path = path,
            headers = headers,
            responseHeaderNamesFilter = responseHeaderNamesFilter
        ) {

            fun copySafe(
                path: String = this.path,
                headers: List<Header> = this.headers,
                responseHeaderNamesFilter: List<String> = this.responseHeaderNamesFilter
            ) = copy(
                path = path,
                headers = headers,
                responseHeaderNamesFilter = responseHeaderNamesFilter
            )

            companion object {

                operator fun invoke(
                    path: String,
                    headers: List<Header> = emptyList(),
                    responseHeaderNamesFilter: List<String> = emptyList()
                ) = DeleteV2Request(
                    path = path,
                    headers = headers,
                    responseHeaderNamesFilter = responseHeaderNamesFilter
                )

                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("A")
                    path: String,
                    @JsonProperty("B")
                    headers: List<Header>?,
                    @JsonProperty("F")
                    responseHeaderNamesFilter: List<String>?
                ) = DeleteV2Request(
                    path = path,
                    headers = headers ?: emptyList(),
                    responseHeaderNamesFilter = responseHeaderNamesFilter ?: emptyList()
                )
            }
        }

        /**
         * Adds `body` under key "C". That key is a field name here, while "C" as a type id is a
         * value under "A?", so the two do not clash.
         */
        data class PostV2Request private constructor(
            @get:JsonProperty("A")
            override val path: String,
            @get:JsonProperty("B")
            override val headers: List<Header>,
            @get:JsonProperty("F")
            override val responseHeaderNamesFilter: List<String>,
            @get:JsonProperty("C")
            val body: String?
        ) : HttpV2Request(
            method = Method.POST,
            path = path,
            headers = headers,
            responseHeaderNamesFilter = responseHeaderNamesFilter
        ) {

            /**
             * Same as the other `copySafe` methods, with `body` added. Passing `body = null`
             * explicitly clears the body.
             */
            fun copySafe(
                path: String = this.path,
                headers: List<Header> = this.headers,
                responseHeaderNamesFilter: List<String> = this.responseHeaderNamesFilter,
                body: String? = this.body
            ) = copy(
                path = path,
                headers = headers,
                responseHeaderNamesFilter = responseHeaderNamesFilter,
                body = body
            )

            companion object {

                operator fun invoke(
                    path: String,
                    headers: List<Header> = emptyList(),
                    responseHeaderNamesFilter: List<String> = emptyList(),
                    body: String? = null
                ) = PostV2Request(
                    path = path,
                    headers = headers,
                    responseHeaderNamesFilter = responseHeaderNamesFilter,
                    body = body
                )

                // Absent lists become empty, as in the other V2 requests, but `body` stays null
                // when "C" is missing, since it has no default.
                @JvmStatic
                @JsonCreator
                fun fromJson(
                    @JsonProperty("A")
                    path: String,
                    @JsonProperty("B")
                    headers: List<Header>?,
                    @JsonProperty("F")
                    responseHeaderNamesFilter: List<String>?,
                    @JsonProperty("C")
                    body: String?
                ) = PostV2Request(
                    path = path,
                    headers = headers ?: emptyList(),
                    responseHeaderNamesFilter = responseHeaderNamesFilter ?: emptyList(),
                    body = body
                )
            }
        }
    }

    /**
     * Keys "A" through "F" hold status, body, message, end-user message, headers and error domain
     * code. The error domain code is written as the letter given by its `value` getter, not as the
     * constant name.
     */
    data class HttpV2Response private constructor(
        @get:JsonProperty("A")
        val status: Int,
        @get:JsonProperty("B")
        val body: String?,
        @get:JsonProperty("C")
        val message: String?,
        @get:JsonProperty("D")
        val endUserMessage: String?,
        @get:JsonProperty("E")
        val headers: List<Header>,
        @get:JsonProperty("F")
        val errorDomainCode: HttpV2ResponseErrorDomainCode?
    ) {

        fun copySafe(
            status: Int = this.status,
            body: String? = this.body,
            message: String? = this.message,
            endUserMessage: String? = this.endUserMessage,
            headers: List<Header> = this.headers,
            errorDomainCode: HttpV2ResponseErrorDomainCode? = this.errorDomainCode
        ) = copy(
            status = status,
            body = body,
            message = message,
            endUserMessage = endUserMessage,
            headers = headers,
            errorDomainCode = errorDomainCode
        )

        companion object {

            // Only `status` is required. Everything else defaults to null, or to an empty list for
            // `headers`.
            operator fun invoke(
                status: Int,
                body: String? = null,
                message: String? = null,
                endUserMessage: String? = null,
                headers: List<Header> = emptyList(),
                errorDomainCode: HttpV2ResponseErrorDomainCode? = null
            ) = HttpV2Response(
                status = status,
                body = body,
                message = message,
                endUserMessage = endUserMessage,
                headers = headers,
                errorDomainCode = errorDomainCode
            )

            // A missing "E" becomes an empty header list, while a missing "F" leaves
            // `errorDomainCode` null. A present "F" with an unrecognized letter makes `fromValue`
            // throw, which fails the whole response.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                status: Int,
                @JsonProperty("B")
                body: String?,
                @JsonProperty("C")
                message: String?,
                @JsonProperty("D")
                endUserMessage: String?,
                @JsonProperty("E")
                headers: List<Header>?,
                @JsonProperty("F")
                errorDomainCode: HttpV2ResponseErrorDomainCode?
            ) = HttpV2Response(
                status = status,
                body = body,
                message = message,
                endUserMessage = endUserMessage,
                headers = headers ?: emptyList(),
                errorDomainCode = errorDomainCode
            )
        }
    }

    /**
     * Each constant is exchanged in JSON as a single letter rather than its name, using `value`
     * when writing and `fromValue` when reading.
     */
    enum class HttpV2ResponseErrorDomainCode {
        PREFLIGHT,
        HTTP,
        POSTFLIGHT,
        UNKNOWN;

        val value: String
            @JsonValue
            get() = when(this) {
                PREFLIGHT -> "B"
                HTTP -> "C"
                POSTFLIGHT -> "D"
                UNKNOWN -> "E"
            }

        companion object {

            /**
             * Reverses `value`, so "D" reads as `POSTFLIGHT`. Any other string throws
             * `IllegalArgumentException`, including constant names such as "HTTP", so only the
             * letters are accepted.
             */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): HttpV2ResponseErrorDomainCode =
                when (value) {
                    "B" -> PREFLIGHT
                    "C" -> HTTP
                    "D" -> POSTFLIGHT
                    "E" -> UNKNOWN
                    else -> throw IllegalArgumentException("unknown HttpV2ResponseErrorDomainCode value: $value")
                }
        }
    }
}
