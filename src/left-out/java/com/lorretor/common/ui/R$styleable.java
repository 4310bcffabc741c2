/*
 * Describes, for each custom view, the attributes it reads from XML: each int[] lists attribute
 * IDs, and each companion int gives one attribute's position in that array. A view passes the
 * array to obtainStyledAttributes and then reads values from the returned TypedArray by index; for
 * CircleProgressBar, index 1 selects 2130969817, which is R$attr.strokeWidth. Each array here is
 * in ascending numeric order, and its indices follow that order, not name order. Reordering an
 * array without renumbering its indices makes a view read the wrong attribute.
 */
package com.lorretor.common.ui;

public final class R$styleable {
  /**
   * Has one entry, R$attr.ratio, so AspectRatioImageView_ratio is 0.
   */
  public static int[] AspectRatioImageView = { 2130969679 };

  public static int AspectRatioImageView_ratio = 0;

  public static int[] CircleProgressBar = { 2130969665, 2130969817, 2130970038 };

  public static int CircleProgressBar_progressColor = 0;

  public static int CircleProgressBar_strokeWidth = 1;

  public static int CircleProgressBar_trackColor = 2;

  public static int[] EditBar = { 2130969214 };

  public static int EditBar_horizontalMargin = 0;

  /**
   * buttonMargin is at 0 and color at 1, matching the R$attr IDs 2130968734 and 2130968838.
   */
  public static int[] PaletteColorButton = { 2130968734, 2130968838 };

  public static int PaletteColorButton_buttonMargin = 0;

  public static int PaletteColorButton_color = 1;

  /**
   * countryCode and countryCodePadding hold adjacent IDs, 2130968972 and 2130968973, at indices 0
   * and 1.
   */
  public static int[] PhoneNumberInputView = { 2130968972, 2130968973 };

  public static int PhoneNumberInputView_countryCode = 0;

  public static int PhoneNumberInputView_countryCodePadding = 1;

  /**
   * pinBoxColor through pinLength hold consecutive IDs from 2130969636 to 2130969642, so indices 0
   * to 6 run in the same order as the names.
   */
  public static int[] PinInputView = { 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641,
      2130969642 };

  public static int PinInputView_pinBoxColor = 0;

  public static int PinInputView_pinBoxHighlightColor = 1;

  public static int PinInputView_pinBoxPadding = 2;

  public static int PinInputView_pinBoxRadius = 3;

  public static int PinInputView_pinBoxStrokeWidth = 4;

  public static int PinInputView_pinBoxWidth = 5;

  public static int PinInputView_pinLength = 6;

  /**
   * Entry 0, 16842904, is the platform attribute read as ProgressButton_android_textColor. In
   * every array here, an android_ prefix on an index name marks such an entry, and these entries
   * have no field in R$attr.
   */
  public static int[] ProgressButton = { 16842904, 2130969030, 2130969666, 2130969819, 2130969820, 2130969878,
      2130969880 };

  public static int ProgressButton_android_textColor = 0;

  public static int ProgressButton_drawableStart = 1;

  public static int ProgressButton_progressDrawable = 2;

  public static int ProgressButton_subText = 3;

  public static int ProgressButton_subTextAppearance = 4;

  public static int ProgressButton_text = 5;

  public static int ProgressButton_textAppearance = 6;

  /**
   * Has 32 entries. The seven platform attributes sit at indices 0 to 6, ahead of all library
   * attributes, because their IDs are smaller.
   */
  public static int[] SearchView = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
      2130968631, 2130968632, 2130968645, 2130968652, 2130968663, 2130968815, 2130968908, 2130968997, 2130969188,
      2130969192, 2130969201, 2130969227, 2130969306, 2130969670, 2130969671, 2130969706, 2130969707, 2130969708,
      2130969709, 2130969710, 2130969711, 2130969826, 2130969836, 2130970074, 2130970086 };

  /**
   * The indices follow the array, not the names: textAppearance 0, focusable 1, maxWidth 2, text
   * 3, hint 4, inputType 5, imeOptions 6.
   */
  public static int SearchView_android_focusable = 1;

  public static int SearchView_android_hint = 4;

  public static int SearchView_android_imeOptions = 6;

  public static int SearchView_android_inputType = 5;

  public static int SearchView_android_maxWidth = 2;

  public static int SearchView_android_text = 3;

  public static int SearchView_android_textAppearance = 0;

  public static int SearchView_animateMenuItems = 7;

  public static int SearchView_animateNavigationIcon = 8;

  public static int SearchView_autoShowKeyboard = 9;

  public static int SearchView_backHandlingEnabled = 10;

  public static int SearchView_backgroundTint = 11;

  public static int SearchView_closeIcon = 12;

  public static int SearchView_commitIcon = 13;

  public static int SearchView_defaultQueryHint = 14;

  public static int SearchView_goIcon = 15;

  public static int SearchView_headerLayout = 16;

  public static int SearchView_hideNavigationIcon = 17;

  public static int SearchView_iconifiedByDefault = 18;

  public static int SearchView_layout = 19;

  public static int SearchView_queryBackground = 20;

  public static int SearchView_queryHint = 21;

  public static int SearchView_searchHintIcon = 22;

  public static int SearchView_searchIcon = 23;

  /**
   * Entry 24, 2130969708, matches R$attr.searchIconPadding; searchTextAppearance and
   * searchTextPadding sit at 26 and 27.
   */
  public static int SearchView_searchIconPadding = 24;

  public static int SearchView_searchPrefixText = 25;

  public static int SearchView_searchTextAppearance = 26;

  public static int SearchView_searchTextPadding = 27;

  public static int SearchView_submitBackground = 28;

  public static int SearchView_suggestionRowLayout = 29;

  public static int SearchView_useDrawerArrowDrawable = 30;

  public static int SearchView_voiceIcon = 31;

  /**
   * Has 49 entries, indexed 0 to 48; value at 48 is the last.
   */
  public static int[] Slider = { 16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968655,
      2130968763, 2130969056, 2130969190, 2130969191, 2130969297, 2130969300, 2130969501, 2130969519, 2130969523,
      2130969770, 2130969771, 2130969772, 2130969978, 2130969979, 2130969980, 2130969985, 2130969986, 2130969987,
      2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969999, 2130970000, 2130970001, 2130970002,
      2130970038, 2130970039, 2130970040, 2130970042, 2130970046, 2130970047, 2130970048, 2130970049, 2130970050,
      2130970051, 2130970052, 2130970053, 2130970055, 2130970057, 2130970076 };

  /**
   * android_enabled at 0 and enabled at 8 are two different attributes, 16842766 and 2130969056,
   * so reading one index does not see a value set through the other. The same holds for
   * android_value at 1 and value at 48.
   */
  public static int Slider_android_enabled = 0;

  public static int Slider_android_orientation = 2;

  public static int Slider_android_stepSize = 3;

  public static int Slider_android_value = 1;

  public static int Slider_android_valueFrom = 4;

  public static int Slider_android_valueTo = 5;

  public static int Slider_backgroundGradientColors = 6;

  public static int Slider_centered = 7;

  public static int Slider_enabled = 8;

  public static int Slider_haloColor = 9;

  public static int Slider_haloRadius = 10;

  public static int Slider_labelBehavior = 11;

  public static int Slider_labelStyle = 12;

  public static int Slider_max = 13;

  public static int Slider_min = 14;

  public static int Slider_minTouchTargetSize = 15;

  /**
   * snap, snapEnabled and snapThreshold hold consecutive IDs in R$attr, which is why they sit at
   * indices 16, 17 and 18.
   */
  public static int Slider_snap = 16;

  public static int Slider_snapEnabled = 17;

  public static int Slider_snapThreshold = 18;

  public static int Slider_thumbColor = 19;

  public static int Slider_thumbElevation = 20;

  public static int Slider_thumbHeight = 21;

  public static int Slider_thumbRadius = 22;

  public static int Slider_thumbStrokeColor = 23;

  public static int Slider_thumbStrokeWidth = 24;

  public static int Slider_thumbTrackGapSize = 25;

  public static int Slider_thumbWidth = 26;

  public static int Slider_tickColor = 27;

  public static int Slider_tickColorActive = 28;

  public static int Slider_tickColorInactive = 29;

  public static int Slider_tickRadiusActive = 30;

  public static int Slider_tickRadiusInactive = 31;

  public static int Slider_tickVisibilityMode = 32;

  public static int Slider_tickVisible = 33;

  /**
   * Entry 34, 2130970038, is R$attr.trackColor, which is also index 2 of CircleProgressBar.
   */
  public static int Slider_trackColor = 34;

  public static int Slider_trackColorActive = 35;

  public static int Slider_trackColorInactive = 36;

  public static int Slider_trackCornerSize = 37;

  public static int Slider_trackHeight = 38;

  public static int Slider_trackIconActiveColor = 39;

  public static int Slider_trackIconActiveEnd = 40;

  public static int Slider_trackIconActiveStart = 41;

  public static int Slider_trackIconInactiveColor = 42;

  public static int Slider_trackIconInactiveEnd = 43;

  public static int Slider_trackIconInactiveStart = 44;

  public static int Slider_trackIconSize = 45;

  public static int Slider_trackInsideCornerSize = 46;

  public static int Slider_trackStopIndicatorSize = 47;

  public static int Slider_value = 48;

  /**
   * Has a single entry, R$attr.inputState, read at index 0.
   */
  public static int[] TextInputView = { 2130969254 };

  public static int TextInputView_inputState = 0;

  /**
   * Its first entry, 16843087, is the same platform attribute as SearchView entry 3, yet here it
   * is read at index 0: an index is valid only for the array it belongs to.
   */
  public static int[] ToolTip = { 16843087, 2130970031, 2130970032 };

  public static int ToolTip_android_text = 0;

  public static int ToolTip_tooltip_offset = 1;

  public static int ToolTip_tooltip_position = 2;
}
