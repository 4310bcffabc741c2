/*
 * Declares the IDs of custom XML attributes that this UI library's views and themes read. Views
 * rarely use these fields directly: the R$styleable arrays repeat the same numbers, and a view
 * reads each attribute by its index in one of those arrays. For example, pinBoxColor holds
 * 2130969636, which is entry 0 of R$styleable.PinInputView. The fields are static but not final,
 * so Java treats them as run-time values rather than constants, and they cannot be used as switch
 * case labels.
 */
package com.lorretor.common.ui;

public final class R$attr {
  /**
   * Same ID as entry 6 of R$styleable.Slider, which is read through
   * Slider_backgroundGradientColors.
   */
  public static int backgroundGradientColors = 2130968655;
  public static int buttonMargin = 2130968734;
  public static int buttonTabStyle = 2130968740;
  public static int color = 2130968838;
  public static int colorButtonDownstate = 2130968841;
  public static int colorIconDownstate = 2130968851;
  public static int colorRecentBar = 2130968884;
  public static int countryCode = 2130968972;
  public static int countryCodePadding = 2130968973;
  public static int dialogPrimaryButtonStyle = 2130969005;
  public static int dialogSecondaryButtonStyle = 2130969006;
  public static int drawableStart = 2130969030;
  public static int enabled = 2130969056;
  public static int horizontalMargin = 2130969214;
  public static int inputState = 2130969254;
  public static int inverseTextColor = 2130969256;
  public static int max = 2130969501;
  public static int microTextColor = 2130969518;
  public static int min = 2130969519;
  public static int namedRadioButtonInner = 2130969584;
  public static int namedRadioButtonLeft = 2130969585;
  public static int namedRadioButtonOnly = 2130969586;
  public static int namedRadioButtonRight = 2130969587;
  public static int paletteColorButton = 2130969620;
  public static int pinBoxColor = 2130969636;
  public static int pinBoxHighlightColor = 2130969637;
  public static int pinBoxPadding = 2130969638;
  public static int pinBoxRadius = 2130969639;
  public static int pinBoxStrokeWidth = 2130969640;
  public static int pinBoxWidth = 2130969641;
  public static int pinLength = 2130969642;
  public static int progressButtonStyle = 2130969664;
  public static int progressColor = 2130969665;
  public static int progressDrawable = 2130969666;
  public static int ratio = 2130969679;
  public static int searchIconPadding = 2130969708;
  public static int searchTextAppearance = 2130969710;
  public static int searchTextPadding = 2130969711;
  public static int searchViewStyle = 2130969712;
  public static int sliderStyle = 2130969765;
  public static int snap = 2130969770;
  public static int snapEnabled = 2130969771;
  public static int snapThreshold = 2130969772;
  /**
   * CircleProgressBar lists 2130969817 at index 1, so this single attribute serves any view whose
   * styleable array includes it.
   */
  public static int strokeWidth = 2130969817;
  public static int subText = 2130969819;
  public static int subTextAppearance = 2130969820;
  /**
   * This is not the platform text attribute 16843087 that SearchView and ToolTip list;
   * ProgressButton_text reads this one, at index 5.
   */
  public static int text = 2130969878;
  public static int textAppearance = 2130969880;
  public static int textAppearanceMonospace = 2130969920;
  public static int textColor = 2130969940;
  /**
   * This is an attribute ID, not a color: R$color.textColorError is a different resource with the
   * number 2131100727.
   */
  public static int textColorError = 2130969942;
  public static int textLarge = 2130969954;
  public static int textLargeInverse = 2130969955;
  public static int textMedium = 2130969957;
  public static int textMediumInverse = 2130969958;
  public static int textMicro = 2130969959;
  public static int textMicroInverse = 2130969960;
  public static int textRegular = 2130969965;
  public static int textRegularInverse = 2130969966;
  public static int textSmall = 2130969967;
  public static int textSmallCaps = 2130969968;
  public static int textSmallInverse = 2130969969;
  public static int textSubHeading = 2130969971;
  public static int thumbColor = 2130969978;
  public static int tooltip_offset = 2130970031;
  public static int tooltip_position = 2130970032;
  public static int trackColor = 2130970038;
  /**
   * This is the last entry of R$styleable.Slider, at index 48; Slider_android_value at index 1 is
   * a separate attribute.
   */
  public static int value = 2130970076;
}
