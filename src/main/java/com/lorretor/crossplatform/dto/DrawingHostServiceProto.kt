/*
 * Defines a JSON-serializable value of eight strings, five required and three nullable, which
 * Jackson writes and reads under the single-letter keys A through H. Code builds it through the
 * companion's invoke, where the last three default to null, and Jackson builds it through
 * fromJson; both pass to the private constructor. copySafe returns a changed copy.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace and holds no state of its own.
 */
class DrawingHostServiceProto {
    /**
     * The getter annotations make Jackson write each property under its letter, for example
     * serviceName as A and confirmStroke as H.
     */
    data class DrawingCapabilities private constructor (
            @get:JsonProperty("A") val serviceName: String,
            @get:JsonProperty("B") val getDrawingCapabilities: String,
            @get:JsonProperty("C") val setStrokeTool: String,
            @get:JsonProperty("D") val unsetStrokeTool: String,
            @get:JsonProperty("E") val pollDrawingStrokes: String,
            @get:JsonProperty("F") val cancelStroke: String?,
            @get:JsonProperty("G") val notifyStrokePersistable: String?,
            @get:JsonProperty("H") val confirmStroke: String?
    ){
        
        /**
         * Each parameter defaults to this instance's value, so copySafe(setStrokeTool = x) changes
         * only C and keeps the other seven.
         */
        fun copySafe(serviceName: String = this.serviceName, getDrawingCapabilities: String = this.getDrawingCapabilities, setStrokeTool: String = this.setStrokeTool, unsetStrokeTool: String = this.unsetStrokeTool, pollDrawingStrokes: String = this.pollDrawingStrokes, cancelStroke: String? = this.cancelStroke, notifyStrokePersistable: String? = this.notifyStrokePersistable, confirmStroke: String? = this.confirmStroke): DrawingCapabilities {
            return copy(serviceName = serviceName, getDrawingCapabilities = getDrawingCapabilities, setStrokeTool = setStrokeTool, unsetStrokeTool = unsetStrokeTool, pollDrawingStrokes = pollDrawingStrokes, cancelStroke = cancelStroke, notifyStrokePersistable = notifyStrokePersistable, confirmStroke = confirmStroke)
        }        
        
	    companion object {
            /**
             * Lets callers write DrawingCapabilities(...) as if calling the private constructor;
             * omitted F, G and H become null.
             */
            operator fun invoke(serviceName: String, getDrawingCapabilities: String, setStrokeTool: String, unsetStrokeTool: String, pollDrawingStrokes: String, cancelStroke: String? = null, notifyStrokePersistable: String? = null, confirmStroke: String? = null): DrawingCapabilities = DrawingCapabilities(serviceName, getDrawingCapabilities, setStrokeTool, unsetStrokeTool, pollDrawingStrokes, cancelStroke, notifyStrokePersistable, confirmStroke)
            
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") serviceName: String,
                    @JsonProperty("B") getDrawingCapabilities: String,
                    @JsonProperty("C") setStrokeTool: String,
                    @JsonProperty("D") unsetStrokeTool: String,
                    @JsonProperty("E") pollDrawingStrokes: String,
                    @JsonProperty("F") cancelStroke: String?,
                    @JsonProperty("G") notifyStrokePersistable: String?,
                    @JsonProperty("H") confirmStroke: String?
            ) : DrawingCapabilities {
                return DrawingCapabilities(serviceName, getDrawingCapabilities, setStrokeTool, unsetStrokeTool, pollDrawingStrokes, cancelStroke, notifyStrokePersistable, confirmStroke)
            }
        }
    }
}
