/*
 * Models navigation notifications that the server sends, as a sealed hierarchy that Jackson reads
 * and writes polymorphically. A discriminator property carries the subtype name. The connect
 * request and the client message are objects with no fields.
 */
package com.lorretor.crossplatform.echo.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class NavigationNotificationProto {
    object ConnectNavigationNotificationRequest

    @JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = ConnectNavigationNotificationServerMessage.EditorToHomeNavigated::class)
    )
    /**
     * The discriminator is written as the property "A?" beside the subtype's own fields. For
     * example, EditorToHomeNavigated(true) serializes to "A?":"A" alongside "A":true.
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
    sealed class ConnectNavigationNotificationServerMessage(
        @JsonIgnore val type: Type
    ) {
        /**
         * Holds one entry for each subclass, and each subclass passes its fixed entry to the
         * parent constructor.
         */
        enum class Type {
            EDITOR_TO_HOME_NAVIGATED,
        }

        data class EditorToHomeNavigated private constructor(
            @get:JsonProperty("A")
            val designEdited: Boolean
        ) : ConnectNavigationNotificationServerMessage(Type.EDITOR_TO_HOME_NAVIGATED) {
            /**
             * Returns a copy with designEdited replaced. Leaving out the argument keeps the
             * current value.
             */
            fun copySafe(designEdited: Boolean = this.designEdited) = copy(designEdited = designEdited)

            companion object {
                // Jackson calls this after the discriminator has picked this subtype, and passes
                // in the field named "A".
                @JsonCreator
                @JvmStatic
                fun fromJson(@JsonProperty("A") designEdited: Boolean): EditorToHomeNavigated =
                    EditorToHomeNavigated(designEdited)

                operator fun invoke(designEdited: Boolean): EditorToHomeNavigated =
                    EditorToHomeNavigated(designEdited)
            }
        }
    }

    object ConnectNavigationNotificationClientMessage
}
