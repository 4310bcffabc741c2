/*
 * Adapts one of three mapper functions to MapFunction: codes 0 and 1 pick two specific mappers,
 * and anything else treats the mapper as a SpriteMapper, so a mismatched mapper throws
 * ClassCastException.
 */
package app.export

import invitation.mapping.AcceptBrandMapper
import app.functions.MapFunction
import app.image.FetchImageContainer
import app.sprite.SpriteMapper

class MappingFunction(private val mapper: (Any) -> Any, private val type: Int) : MapFunction {
    override fun apply(input: Any): Any {
        return when (type) {
            0 -> (mapper as AcceptBrandMapper).invoke(input)
            1 -> (mapper as FetchImageContainer).invoke(input)
            else -> (mapper as SpriteMapper).invoke(input)
        }
    }
}
