/*
 * Enumerates the destinations a deeplink can lead to, each with a lowercase label string, and
 * makes the enum Parcelable by hand. A constant is parcelled as its name alone, and the CREATOR
 * companion turns that name back into the constant through valueOf.
 */
package com.lorretor.analytics.events.deeplink

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
enum class Destination(val label: String) : Parcelable {
    ACCEPT_REFERRAL("accept_referral"),
    CREATE_OPENING_OBJECTPANEL("create_opening_objectpanel"),
    DEEPLINK_PARAM("deeplink_param"),
    DEEPLINK_X("deeplink_x"),
    EMAIL_VERIFIED("email_verified"),
    FORWARD_TO_BROWSER_FLOW("forward_to_browser_flow"),
    IMAGES_PRO_PAYWALL("images_pro_paywall"),
    JOIN_TEAM("join_team"),
    LOGIN_TRANSFER_REDIRECT("login_transfer_redirect"),
    OPENLINK_IN_BROWSER("openlink_in_browser"),
    OPEN_IN_APP("open_in_app"),
    OPEN_PUSH_SETTINGS("open_push_settings"),
    SEARCH_WITH_CATEGORY("search_with_category"),
    SHARE_TO_APP("share_to_app"),
    SHOW_CANVA_PRO("show_canva_pro"),
    SHOW_INVALID_REFEREE_ERROR("show_invalid_referee_error"),
    SHOW_REFERRALS_REWARDS("show_referrals_rewards"),
    SWITCH_TEAM("switch_team"),
    TEAM_INVITE("team_invite"),
    TEMPLATE_SEARCH("template_search"),
    UNKNOWN("unknown"),
    VERIFY_EMAIL("verify_email"),
    YOUR_DESIGNS("your_designs");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written, so the label plays no part in the parcel and reordering
        // constants does not change what is stored.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Destination> {
        /**
         * valueOf throws IllegalArgumentException for a name with no matching constant, and the !!
         * throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel) =
                Destination.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Destination>(size)
    }
}
