/*
 * Converts rich text between the in-memory RichText model and its Richtext2Proto form, in both
 * directions. The two top-level functions hand each stream to its own list mapper. The character
 * mapper pairs CharactersRegion and TombstonesRegion with their proto items, and the attribute
 * mapper pairs ChangeAttributeRegion and RetainAttributeRegion with theirs. Every mapper keeps
 * list order and length, so a round trip gives back the same sequence of regions.
 */
package com.lorretor.document.dto

import ac.AttributeRegion
import ac.ChangeAttributeRegion
import ac.CharacterRegion
import ac.CharactersRegion
import ac.RetainAttributeRegion
import ac.RichText
import ac.TombstonesRegion

import com.lorretor.document.dto.text2.DocumentText2Proto.AttributeStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.CharacterStreamItemProto
import com.lorretor.document.dto.text2.DocumentText2Proto.Richtext2Proto

/**
 * Characters and attributes are converted separately and put side by side, and neither conversion
 * reads the other stream.
 */
fun RichText.toProto(): Richtext2Proto {
    return Richtext2Proto(characters = characters.toCharacterStreamItemProto(), attributes = attributes.toAttributeStreamItemProto())
}

fun Richtext2Proto.toRichText(): RichText {
    return RichText(characters = characters.toCharacterRegions(), attributes = attributes.toAttributeRegions())
}

/**
 * Each region maps to one item at the same position, so tombstones stay interleaved with live
 * characters. The when has no else branch, so a new CharacterRegion subtype must be handled here
 * before this compiles.
 */
fun List<CharacterRegion>.toCharacterStreamItemProto(): List<CharacterStreamItemProto> {
    return this.map { region ->
        when (region) {
            is CharactersRegion -> CharacterStreamItemProto.CharacterRegionProto(region.characters)
            is TombstonesRegion -> CharacterStreamItemProto.TombstoneRegionProto(region.tombstones)
        }
    }
}

fun List<CharacterStreamItemProto>.toCharacterRegions(): List<CharacterRegion> {
    return this.map { charStream ->
        when (charStream) {
            is CharacterStreamItemProto.CharacterRegionProto ->
                CharactersRegion(characters = charStream.characters)
            is CharacterStreamItemProto.TombstoneRegionProto ->
                TombstonesRegion(tombstones = charStream.tombstones)
        }
    }
}

/**
 * A change region carries its attributes and a retain region carries only a length, and each kind
 * becomes its matching proto item in place.
 */
fun List<AttributeRegion>.toAttributeStreamItemProto(): List<AttributeStreamItemProto> {
    return this.map { attr ->
        when (attr) {
            is ChangeAttributeRegion ->
                AttributeStreamItemProto.ChangeAttributeStreamItemProto(attr.attributes)
            is RetainAttributeRegion ->
                AttributeStreamItemProto.RetainAttributeStreamItemProto(attr.length)
        }
    }
}

/**
 * This is the inverse of toAttributeStreamItemProto, and an empty list gives an empty list.
 */
fun List<AttributeStreamItemProto>.toAttributeRegions(): List<AttributeRegion> {
    return this.map { attr ->
        when (attr) {
            is AttributeStreamItemProto.ChangeAttributeStreamItemProto ->
                ChangeAttributeRegion(attributes = attr.attributes)
            is AttributeStreamItemProto.RetainAttributeStreamItemProto ->
                RetainAttributeRegion(length = attr.length)
        }
    }
}
