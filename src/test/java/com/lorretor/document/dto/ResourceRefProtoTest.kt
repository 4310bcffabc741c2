package com.lorretor.document.dto

import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.ResourceRefProto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceRefProtoTest {
    private val mapper = ObjectMapper()

    @Test
    fun refWithoutTypeIdReadsAsResolvedAndUnresolvedByItsId() {
        val plain = mapper.readValue("""{"A":"M123","B":4}""", ResourceRefProto::class.java)
        assertEquals(ResourceRefProto.ResolvedRefProto("M123", 4), plain)

        val token = mapper.readValue("""{"A?":"e","C":"tok"}""", ResourceRefProto::class.java)
        assertTrue(token is ResourceRefProto.UnresolvedRefProto)
        assertEquals("tok", (token as ResourceRefProto.UnresolvedRefProto).token)
    }
}
