/*
 * String resource ids for the UI package, one static int per string. All but one carry the
 * emoji_loader_ prefix. Fourteen themed groups, such as eye_rest and gratitude, hold exactly four
 * entries each, numbered 1 to 4, and eight further texts stand alone without a number.
 */
package com.lorretor.crossplatform.ui;

public final class R$string {
  /**
   * The only string without the emoji_loader_ prefix; it names the subject of a share-link
   * message.
   */
  public static int collaborate_share_link_message_subject = 2131886212;
  /**
   * Each numbered group runs from _text_1 to _text_4 with no gap. The values of one group's four
   * entries are consecutive, from eye_rest_text_1 at 2131886268 up to eye_rest_text_4 at
   * 2131886271, although the fields are listed out of that order.
   */
  public static int emoji_loader_eye_rest_text_3 = 2131886270;
  public static int emoji_loader_reassurance_text_4 = 2131886300;
  public static int emoji_loader_nature_text_1 = 2131886288;
  public static int emoji_loader_nature_text_3 = 2131886290;
  public static int emoji_loader_stillness_text_4 = 2131886316;
  public static int emoji_loader_simple_idea_text_4 = 2131886304;
  public static int emoji_loader_stillness_text_3 = 2131886315;
  public static int emoji_loader_color_flow_text_3 = 2131886264;
  /**
   * Stand-alone texts like this one carry no number suffix. The others are playground_awaits,
   * launchpad, what_next, magic_starts, ideas, creative_space and masterpiece.
   */
  public static int emoji_loader_creativity_begins_text = 2131886267;
  public static int emoji_loader_simple_idea_text_1 = 2131886301;
  public static int emoji_loader_sound_text_4 = 2131886308;
  public static int emoji_loader_breathing_inspiration_text_2 = 2131886259;
  public static int emoji_loader_reassurance_text_3 = 2131886299;
  public static int emoji_loader_gratitude_text_1 = 2131886272;
  public static int emoji_loader_sound_text_2 = 2131886306;
  public static int emoji_loader_playground_awaits_text = 2131886292;
  public static int emoji_loader_gratitude_text_3 = 2131886274;
  public static int emoji_loader_breath_awareness_text_2 = 2131886255;
  public static int emoji_loader_gratitude_text_4 = 2131886275;
  public static int emoji_loader_eye_rest_text_2 = 2131886269;
  public static int emoji_loader_launchpad_text = 2131886277;
  public static int emoji_loader_quiet_moment_text_2 = 2131886294;
  public static int emoji_loader_color_flow_text_2 = 2131886263;
  public static int emoji_loader_breath_awareness_text_3 = 2131886256;
  public static int emoji_loader_what_next_text = 2131886318;
  public static int emoji_loader_breathing_inspiration_text_1 = 2131886258;
  public static int emoji_loader_eye_rest_text_4 = 2131886271;
  public static int emoji_loader_quiet_moment_text_4 = 2131886296;
  public static int emoji_loader_nature_text_2 = 2131886289;
  public static int emoji_loader_quiet_moment_text_1 = 2131886293;
  public static int emoji_loader_sound_text_1 = 2131886305;
  public static int emoji_loader_magic_starts_text = 2131886282;
  public static int emoji_loader_color_flow_text_4 = 2131886265;
  public static int emoji_loader_mind_clearing_text_4 = 2131886287;
  public static int emoji_loader_ideas_text = 2131886276;
  public static int emoji_loader_creative_space_text = 2131886266;
  /**
   * Title string id; a color id with the same name lives in the color class with a different
   * value.
   */
  public static int emoji_loader_title = 2131886317;
  public static int emoji_loader_reassurance_text_2 = 2131886298;
  public static int emoji_loader_quiet_moment_text_3 = 2131886295;
  public static int emoji_loader_light_observation_text_1 = 2131886278;
  public static int emoji_loader_masterpiece_text = 2131886283;
  public static int emoji_loader_nature_text_4 = 2131886291;
  public static int emoji_loader_mind_clearing_text_1 = 2131886284;
  public static int emoji_loader_light_observation_text_4 = 2131886281;
  public static int emoji_loader_breath_awareness_text_1 = 2131886254;
  public static int emoji_loader_light_observation_text_2 = 2131886279;
  public static int emoji_loader_spatial_awareness_text_2 = 2131886310;
  public static int emoji_loader_stillness_text_1 = 2131886313;
  public static int emoji_loader_mind_clearing_text_2 = 2131886285;
  public static int emoji_loader_eye_rest_text_1 = 2131886268;
  public static int emoji_loader_stillness_text_2 = 2131886314;
  public static int emoji_loader_spatial_awareness_text_4 = 2131886312;
  public static int emoji_loader_breathing_inspiration_text_3 = 2131886260;
  public static int emoji_loader_sound_text_3 = 2131886307;
  public static int emoji_loader_simple_idea_text_2 = 2131886302;
  public static int emoji_loader_spatial_awareness_text_3 = 2131886311;
  public static int emoji_loader_reassurance_text_1 = 2131886297;
  public static int emoji_loader_breathing_inspiration_text_4 = 2131886261;
  public static int emoji_loader_simple_idea_text_3 = 2131886303;
  public static int emoji_loader_light_observation_text_3 = 2131886280;
  public static int emoji_loader_color_flow_text_1 = 2131886262;
  public static int emoji_loader_breath_awareness_text_4 = 2131886257;
  public static int emoji_loader_gratitude_text_2 = 2131886273;
  public static int emoji_loader_mind_clearing_text_3 = 2131886286;
  public static int emoji_loader_spatial_awareness_text_1 = 2131886309;
}
