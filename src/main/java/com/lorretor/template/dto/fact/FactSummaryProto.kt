/*
 * Repeats FactProto's fact and value kinds for summaries, with the same constant names as separate
 * enum types.
 */
package com.lorretor.template.dto.fact

object FactSummaryProto {

    object FactSummary {
        enum class Type {
            FUNDAMENTAL,
            ATTRIBUTE,
            CHARACTERISTIC,
            TEXT
        }
    }

    object ValueSummary {
        enum class Type {
            BOOLEAN_VALUE,
            NUMBER_VALUE,
            TAG_VALUE
        }
    }

}
