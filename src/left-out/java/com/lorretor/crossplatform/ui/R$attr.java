/*
 * Attribute id for emojiLoaderConfigId; the same value is the only element of the styleable
 * EmojiLoadingView array.
 */
package com.lorretor.crossplatform.ui;

public final class R$attr {
  public static int emojiLoaderConfigId = 2130969054;
}
