// Stand-in for the Aliyun number authentication SDK (not served): the look of its auth page. The stand-in shows no
// page, so the builder keeps the settings it is given and nothing reads them.
package com.mobile.auth.gatewayauth

import android.graphics.Typeface

/**
 * Unlike the SDK's AuthUIConfig, which gives each setting back through its own getter, this one
 * keeps every setting only in a map keyed by the setter's name.
 */
class AuthUIConfig private constructor(val settings: Map<String, Any?>) {
  class Builder {
    private val settings = mutableMapOf<String, Any?>()

    private fun set(name: String, value: Any?) = apply { settings[name] = value }

    fun setStatusBarColor(color: Int) = set("statusBarColor", color)
    fun setStatusBarUIFlag(flag: Int) = set("statusBarUIFlag", flag)
    fun setNavHidden(hidden: Boolean) = set("navHidden", hidden)
    fun setLogoHidden(hidden: Boolean) = set("logoHidden", hidden)
    fun setSloganHidden(hidden: Boolean) = set("sloganHidden", hidden)
    fun setSwitchAccHidden(hidden: Boolean) = set("switchAccHidden", hidden)
    fun setScreenOrientation(orientation: Int) = set("screenOrientation", orientation)
    fun setNumFieldOffsetY(offset: Int) = set("numFieldOffsetY", offset)
    fun setNumberSizeDp(size: Int) = set("numberSizeDp", size)
    fun setNumberColor(color: Int) = set("numberColor", color)
    fun setNumberTypeface(typeface: Typeface) = set("numberTypeface", typeface)
    fun setLogBtnText(text: String) = set("logBtnText", text)
    fun setLogBtnTextSizeDp(size: Int) = set("logBtnTextSizeDp", size)
    fun setLogBtnTextColor(color: Int) = set("logBtnTextColor", color)
    fun setLogBtnHeight(height: Int) = set("logBtnHeight", height)
    fun setLogBtnMarginLeftAndRight(margin: Int) = set("logBtnMarginLeftAndRight", margin)
    fun setLogBtnOffsetY(offset: Int) = set("logBtnOffsetY", offset)
    fun setLogBtnBackgroundPath(path: String) = set("logBtnBackgroundPath", path)
    fun setPrivacyTextSize(size: Int) = set("privacyTextSize", size)
    fun setAppPrivacyColor(textColor: Int, linkColor: Int) = set("appPrivacyColor", textColor to linkColor)
    fun setPrivacyMargin(margin: Int) = set("privacyMargin", margin)
    fun setCheckboxHidden(hidden: Boolean) = set("checkboxHidden", hidden)
    fun setPrivacyState(checked: Boolean) = set("privacyState", checked)
    fun setAppPrivacyOne(name: String, url: String) = set("appPrivacyOne", name to url)
    fun setAppPrivacyTwo(name: String, url: String) = set("appPrivacyTwo", name to url)
    fun setAppPrivacyThree(name: String, url: String) = set("appPrivacyThree", name to url)
    fun setProtocolAction(action: String) = set("protocolAction", action)
    fun setPackageName(packageName: String) = set("packageName", packageName)
    fun setDialogHeight(height: Int) = set("dialogHeight", height)
    fun setDialogBottom(bottom: Boolean) = set("dialogBottom", bottom)

    fun create() = AuthUIConfig(settings.toMap())
  }
}
