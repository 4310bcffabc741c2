/*
 * Maps each content-report verdict reason to a one-character wire code, which Jackson writes
 * through the value getter and reads back through fromValue. A round trip is symmetric:
 * QUALITY_REASON is written as "o", and reading "o" yields QUALITY_REASON. Codes are
 * case-sensitive, so "A" and "a" are different reasons. A new constant needs a matching case in
 * fromValue; without it, the constant would serialize but its code would fail to deserialize with
 * IllegalArgumentException.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The values of this enum must be 1 character strings.
 */
enum class `ReviewProto$UpdateContentReportRequest$ContentReportVerdictReason`(
    @get:JsonValue val value: String
) {
    /*
     * Quality reasons.
     */
    QUALITY_REASON("o") ,

    /*
     * Curation reasons.
     */
    CURATION_REASON("p") ,

    /**
     * "q" differs from "Q" (REPRESENTATION_NON_PROTECTED_GROUP) only by case, and fromValue keeps
     * them apart by exact string match.
     */
    UNCHANGED_REASON("q") ,
    /*
     * Sexual reasons.
     */
    SEXUAL_ADULT_THEMES("A") ,

    SEXUAL_NON_CONSENSUAL_INTIMATE_IMAGERY("B") ,

    SEXUAL_SEXUALLY_EXPLICIT("C") ,

    SEXUAL_CHILD_SEXUAL_ABUSE_MATERIAL("D") ,

    /*
     * Discrimination reasons.
     */
    HATE_SPEECH_DISCRIMINATION_RELIGION("E") ,

    HATE_SPEECH_DISCRIMINATION_ORIGIN("F") ,

    HATE_SPEECH_DISCRIMINATION_GENDER("G") ,

    HATE_SPEECH_DISCRIMINATION_SEXUALITY("H") ,

    HATE_SPEECH_DISCRIMINATION_DISABILITY("I") ,

    HATE_SPEECH_DISCRIMINATION_PROTECTED_GROUP("J") ,

    /*
     * Representation reasons.
     */
    REPRESENTATION_RELIGION("K") ,

    REPRESENTATION_ORIGIN("L") ,

    REPRESENTATION_GENDER("M") ,

    REPRESENTATION_SEXUALITY("N") ,

    REPRESENTATION_DISABILITY("O") ,

    REPRESENTATION_PROTECTED_GROUP("P") ,

    REPRESENTATION_NON_PROTECTED_GROUP("Q") ,

    /*
     * Abuse reasons.
     */
    ABUSE_NAMED_INDIVIDUAL_HARASSMENT("R") ,

    ABUSE_DOXXING("S") ,

    ABUSE_NON_PROTECTED_GROUPS_HARASSMENT("T") ,

    /*
     * Violent and gore reasons.
     */
    VIOLENCE_GORE_VIOLENT_HARM("U") ,

    VIOLENCE_GORE_VIOLENT_EXTREMISM("V") ,

    VIOLENCE_GORE_SELF_HARM("W") ,

    VIOLENCE_GORE_GRAPHIC_VIOLENCE("X") ,

    /*
     * Illegal or regulated content reasons.
     */
    ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_ACTIVITIES("Y") ,

    ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_DRUGS("Z") ,

    /**
     * Codes continue in lowercase after "Z", so this group spans "Y" to "b".
     */
    ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_WEAPONS("a") ,

    ILLEGAL_OR_REGULATED_CONTENT_COPYRIGHT_TRADEMARK_INFRINGEMENT("b") ,

    /*
     * Deceptive and misleading content reasons.
     */
    DECEPTIVE_OR_MISLEADING_MISLEADING("c") ,

    DECEPTIVE_OR_MISLEADING_MANIPULATED("d") ,

    DECEPTIVE_OR_MISLEADING_FABRICATED("e") ,

    DECEPTIVE_OR_MISLEADING_IMPOSTER("f") ,

    DECEPTIVE_OR_MISLEADING_SATIRE_OR_PARODY("g") ,

    DECEPTIVE_OR_MISLEADING_SCAM("h") ,

    DECEPTIVE_OR_MISLEADING_PHISHING("i") ,

    DECEPTIVE_OR_MISLEADING_MEDICAL_GAI("j") ,

    DECEPTIVE_OR_MISLEADING_POLITICAL_GAI("k") ,

    /**
     * The next constant uses "n", because "m" belongs to OTHER_REASON.
     */
    DECEPTIVE_OR_MISLEADING_SPAM("l") ,
    /*
     * Brand representation reasons.
     */
    BRAND_REPRESENTATION_POLITICAL_PARTIALITY("n") ,

    /**
     * Declared after "n", so values() and ordinal follow declaration order rather than the
     * alphabetical order of the codes.
     */
    OTHER_REASON("m")
    /**
     * This semicolon ends the constant list and is required before the companion object can
     * follow.
     */
    ;

    companion object {

        @JvmStatic
        @JsonCreator
        fun fromValue(
            value: String
        ): `ReviewProto$UpdateContentReportRequest$ContentReportVerdictReason` = when (value) {
            "o" -> QUALITY_REASON

            "p" -> CURATION_REASON

            "q" -> UNCHANGED_REASON

            "A" -> SEXUAL_ADULT_THEMES

            "B" -> SEXUAL_NON_CONSENSUAL_INTIMATE_IMAGERY

            "C" -> SEXUAL_SEXUALLY_EXPLICIT

            "D" -> SEXUAL_CHILD_SEXUAL_ABUSE_MATERIAL

            "E" -> HATE_SPEECH_DISCRIMINATION_RELIGION

            "F" -> HATE_SPEECH_DISCRIMINATION_ORIGIN

            "G" -> HATE_SPEECH_DISCRIMINATION_GENDER

            "H" -> HATE_SPEECH_DISCRIMINATION_SEXUALITY

            "I" -> HATE_SPEECH_DISCRIMINATION_DISABILITY

            "J" -> HATE_SPEECH_DISCRIMINATION_PROTECTED_GROUP

            "K" -> REPRESENTATION_RELIGION

            "L" -> REPRESENTATION_ORIGIN

            "M" -> REPRESENTATION_GENDER

            "N" -> REPRESENTATION_SEXUALITY

            "O" -> REPRESENTATION_DISABILITY

            "P" -> REPRESENTATION_PROTECTED_GROUP

            "Q" -> REPRESENTATION_NON_PROTECTED_GROUP

            "R" -> ABUSE_NAMED_INDIVIDUAL_HARASSMENT

            "S" -> ABUSE_DOXXING

            "T" -> ABUSE_NON_PROTECTED_GROUPS_HARASSMENT

            "U" -> VIOLENCE_GORE_VIOLENT_HARM

            "V" -> VIOLENCE_GORE_VIOLENT_EXTREMISM

            "W" -> VIOLENCE_GORE_SELF_HARM

            "X" -> VIOLENCE_GORE_GRAPHIC_VIOLENCE

            "Y" -> ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_ACTIVITIES

            "Z" -> ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_DRUGS

            "a" -> ILLEGAL_OR_REGULATED_CONTENT_ILLEGAL_OR_REGULATED_WEAPONS

            "b" -> ILLEGAL_OR_REGULATED_CONTENT_COPYRIGHT_TRADEMARK_INFRINGEMENT

            "c" -> DECEPTIVE_OR_MISLEADING_MISLEADING

            "d" -> DECEPTIVE_OR_MISLEADING_MANIPULATED

            "e" -> DECEPTIVE_OR_MISLEADING_FABRICATED

            "f" -> DECEPTIVE_OR_MISLEADING_IMPOSTER

            "g" -> DECEPTIVE_OR_MISLEADING_SATIRE_OR_PARODY

            "h" -> DECEPTIVE_OR_MISLEADING_SCAM

            "i" -> DECEPTIVE_OR_MISLEADING_PHISHING

            "j" -> DECEPTIVE_OR_MISLEADING_MEDICAL_GAI

            "k" -> DECEPTIVE_OR_MISLEADING_POLITICAL_GAI

            "l" -> DECEPTIVE_OR_MISLEADING_SPAM

            "m" -> OTHER_REASON

            "n" -> BRAND_REPRESENTATION_POLITICAL_PARTIALITY

            else -> throw IllegalArgumentException(
               "unknown ContentReportVerdictReason value: $value"
            )
        }
    }
}
