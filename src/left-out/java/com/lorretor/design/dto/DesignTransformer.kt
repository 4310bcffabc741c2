/*
 * Converts a design spec message into the app's DesignSpec model. Dimension conversion is handed
 * to the injected doctype transformer, and the optional thumbnail goes through createThumbnail.
 */
package com.lorretor.design.dto

import com.lorretor.doctype.UnitDimensions
import shared.app.design.model.DesignSpec
import shared.app.design.model.Thumbnail
import shared.app.doctype.transform.DoctypeTransformer

class DesignTransformer(
    private val doctypeTransformer: DoctypeTransformer
) {
    fun createDesignSpec(designSpecProto: DesignProto.DesignSpec): DesignSpec {
        with(designSpecProto) {
            // Dimensions are the only field that needs converting; the other fields are copied
            // straight across.
            val unitDimensions: UnitDimensions = doctypeTransformer.toUnitDimensions(dimensions)
            return DesignSpec(
                displayName = displayName,
                dimensionsLabel = dimensionsLabel,
                iconUrl = iconUrl,
                thumbnail = thumbnail?.let { createThumbnail(it) },
                doctype = doctype,
                dimensions = unitDimensions,
                category = category
            )
        }
    }

    /**
     * Copies url, width and height one-to-one with no validation or scaling.
     */
    fun createThumbnail(thumbnailProto: DesignProto.Thumbnail): Thumbnail = Thumbnail(
        url = thumbnailProto.url,
        width = thumbnailProto.width,
        height = thumbnailProto.height
    )
}
