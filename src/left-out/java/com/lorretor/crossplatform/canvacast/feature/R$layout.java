/*
 * Holds the integer identifier of one layout resource in a static field.
 */
package com.lorretor.crossplatform.canvacast.feature;

public final class R$layout {
    public static int activity_canva_cast_onboarding = 0x7f0d001c;
}
