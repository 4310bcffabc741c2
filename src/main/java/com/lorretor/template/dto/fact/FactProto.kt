/*
 * Groups the kinds of fact and the kinds of fact value as enums, each nested in its own holder
 * object.
 */
package com.lorretor.template.dto.fact

object FactProto {

    object Fact {
        enum class Type {
            FUNDAMENTAL,
            ATTRIBUTE,
            CHARACTERISTIC,
            TEXT
        }
    }

    object Value {
        enum class Type {
            BOOLEAN_VALUE,
            NUMBER_VALUE,
            TAG_VALUE
        }
    }

}
