/*
 * Holds view IDs used by layouts. Code finds a view with findViewById, which searches only the
 * hierarchy it is called on, so the same ID can appear in several inflated layouts at once. A name
 * shared with another class, such as progress_button here and in R$layout, stands for a different
 * number in each.
 */
package com.lorretor.common.ui;

public final class R$id {
  public static int agree_button = 2131361867;
  public static int background = 2131361917;
  public static int banner = 2131361919;
  public static int banner_icon = 2131361920;
  public static int banner_message = 2131361921;
  public static int banner_title = 2131361922;
  public static int cancel_button = 2131361948;
  public static int checkbox = 2131361959;
  public static int error = 2131362135;
  public static int message = 2131362253;
  public static int message_container = 2131362254;
  public static int none = 2131362303;
  public static int primary_button = 2131362360;
  public static int progress = 2131362361;
  public static int progress_bar = 2131362363;
  public static int progress_button = 2131362364;
  public static int progress_spinner = 2131362368;
  public static int secondary_button = 2131362420;
  public static int sub_text = 2131362511;
  public static int success = 2131362514;
  public static int text = 2131362532;
  public static int tick = 2131362549;
  public static int title = 2131362551;
  public static int warning = 2131362596;
}
