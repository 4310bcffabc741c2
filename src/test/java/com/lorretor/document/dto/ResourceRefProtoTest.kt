/*
 * Reads ResourceRefProto from JSON with a mapper that skips unknown keys, and checks which subtype
 * each shape gives: "A" and "B" give ResolvedRefProto("M123", 4), and "C" gives UnresolvedRefProto
 * with token "tok".
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.ResourceRefProto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceRefProtoTest {
    // Configured as the app's mapper is: unknown keys (such as a visible "A?") are skipped.
    private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @Test
    fun refWithoutTypeIdReadsAsResolvedAndUnresolvedByItsId() {
        // There is no "A?" key here, yet the object reads as a resolved ref with both fields.
        val plain = mapper.readValue("""{"A":"M123","B":4}""", ResourceRefProto::class.java)
        assertEquals(ResourceRefProto.ResolvedRefProto("M123", 4), plain)

        // Here the "C" key alone carries the token.
        val token = mapper.readValue("""{"A?":"e","C":"tok"}""", ResourceRefProto::class.java)
        assertTrue(token is ResourceRefProto.UnresolvedRefProto)
        assertEquals("tok", (token as ResourceRefProto.UnresolvedRefProto).token)
    }
}
