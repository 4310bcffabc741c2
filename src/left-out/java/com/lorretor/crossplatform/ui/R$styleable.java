/*
 * Styleable array for EmojiLoadingView. The index field 0 selects emojiLoaderConfigId, the array's
 * single attribute id.
 */
package com.lorretor.crossplatform.ui;

public final class R$styleable {
  public static int EmojiLoadingView_emojiLoaderConfigId = 0;
  public static int[] EmojiLoadingView = {
      2130969054
  };
}
