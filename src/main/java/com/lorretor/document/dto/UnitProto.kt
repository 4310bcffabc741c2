package com.lorretor.document.dto

/**
 * Single shared instance standing for an empty value.
 */
object UnitProto
