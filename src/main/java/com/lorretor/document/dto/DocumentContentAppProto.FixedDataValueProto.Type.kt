/*
 * Declares ten constants naming the kinds of value a fixed data value can take.
 */
package com.lorretor.document.dto

enum class `DocumentContentAppProto$FixedDataValueProto$Type` {
      STRING,
      BOOLEAN,
      DOUBLE,
      INT32,
      LIST,
      DICT,
      REF,
      FILL,
      STROKE,
      TEXT2
    }
