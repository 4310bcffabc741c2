/*
 * Enumerates element effect types; DROP_SHADOW is the only declared constant.
 */
package com.lorretor.document.dto

enum class `DocumentContentElementProto$EffectProto$Type` {
        DROP_SHADOW
      }
