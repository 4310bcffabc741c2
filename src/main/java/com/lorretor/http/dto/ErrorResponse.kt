/*
 * Turns the JSON error body of a failed Retrofit HTTP call into an ErrorResponse, returning null
 * for any other failure.
 */
package com.lorretor.http.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import retrofit2.HttpException

/**
 * Error body returned by the backend. Only [statusCode] and [error] are read; any other fields
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ErrorResponse(
  @JsonProperty("statusCode")
  val statusCode: Int,
  @JsonProperty("error")
  val error: String?
) {
  companion object {
    /**
     * Returns null when error is not an HttpException, has no error body, or reading or parsing it
     * throws IOException; Jackson's parse errors extend IOException, so malformed JSON also yields
     * null.
     */
    fun of(error: Throwable, mapper: ObjectMapper): ErrorResponse? {
      if (error is HttpException) {
        val errorBody = error.response()?.errorBody()
        if (errorBody != null) {
          return try {
            // string() reads the whole body, so it can be consumed only once per response.
            mapper.readValue(errorBody.string(), ErrorResponse::class.java)
          } catch (e: IOException) {
            null
          }
        }
      }

      return null
    }
  }
}
