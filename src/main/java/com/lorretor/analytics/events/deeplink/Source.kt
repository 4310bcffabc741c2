/*
 * Enumerates where a deeplink came from, each constant with a label, and sorts sources into
 * external ones and the app's own. Parcelling writes the constant's name, and CREATOR restores it
 * through valueOf.
 */
package com.lorretor.analytics.events.deeplink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
enum class Source(val label: String) : Parcelable {
    APPSFLYER("appsflyer"),
    BRANCH("branch"),
    CANVA_TRACK_LINK("canva_tracking_link"),
    DEEPLINKX("deeplinkx"),
    FACEBOOK("facebook"),
    FALLBACK("fallback"),
    GOOGLE_UAC_V2("google_uac_v2"),
    IN_APP_MESSAGE("in_app_message"),
    LOGIN_TRANSFER("login_transfer"),
    OPEN_FILE("open_file"),
    PUSH_NOTIFICATION("push_notification"),
    SHARE_FILES("share_files"),
    POST_AUTH_REDIRECT("post_auth_redirect"),
    SWITCH_BRAND_REDIRECT("switch_brand_redirect"),
    WEB_LINK("web_link"),
    WECHAT("wechat");

    /** Whether the link came from outside the app (another app, the web, an ad); in-app messages, pushes and redirects are the app's own. */
    fun isExternal(): Boolean = this != IN_APP_MESSAGE && this != PUSH_NOTIFICATION && this != SWITCH_BRAND_REDIRECT

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name, not the label, is written, so renaming a constant changes what gets parcelled.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Source> {
        /**
         * An unknown name makes valueOf throw, and a null string fails at the !!.
         */
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Source>(size)
    }
}
