/*
 * Names remote media by an id and a version number, read from JSON keys "a" and "b".
 */
package com.lorretor.media2.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteMediaRefDto @JsonCreator constructor(
    @param:JsonProperty("a")
    val remoteId: String,
    @param:JsonProperty("b")
    val version: Int
)
