/*
 * Describes each share destination as a primary package target plus ordered alternates, which
 * endpoints flattens into one array for callers that take the first enabled entry. Each subclass
 * fixes its targets in a no-argument constructor and keeps one shared default instance in its
 * companion. Equality, hash and text form go by subclass alone: two objects of the same subclass
 * are equal even if built with different targets, and objects of different subclasses never are.
 */
package publish

import common.model.PackageTarget
import java.util.Collections

/**
 * The primary endpoint is required, while alternateEndpoints may be empty, as it is in the
 * no-argument constructors of most subclasses below.
 */
sealed class ShareTarget(
    val endpoint: PackageTarget,
    val alternateEndpoints: Array<PackageTarget>
) : PublishTarget() {

    // Primary endpoint first, followed by the alternates.
    val endpoints: Array<PackageTarget?>
        get() {
            // A new list is built on each read, so every caller gets a fresh array; capacity 2
            // fits a primary plus one alternate, the largest case among the defaults below.
            val endpointList = ArrayList<PackageTarget?>(2)
            endpointList.add(endpoint)
            // With no alternates the result is the primary alone; Gmail's default, for example,
            // yields a one-element array.
            if (alternateEndpoints.isNotEmpty()) {
                // The list is grown once before copying so the bulk add does not resize per
                // element; FacebookProfile's default gives 1 + 1 = 2 slots.
                endpointList.ensureCapacity(endpointList.size + alternateEndpoints.size)
                // Alternates keep their array order after the primary, and that is the order in
                // which EndpointPublishCallable tries them.
                Collections.addAll(endpointList, *alternateEndpoints)
                return endpointList.toTypedArray()
            }
            // No element is ever null as built here, even though the element type allows null.
            return endpointList.toTypedArray()
        }

    /**
     * Instagram's default is a single package target with no alternates, so sharing fails when
     * that package's component is not enabled.
     */
    class Instagram constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>,
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.instagram.android"),
            arrayOf()
        )

        /**
         * Matches any Instagram whatever endpoints it holds; InstagramPost is a separate subclass,
         * so the two never compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Instagram) return false
            return true
        }

        /**
         * A fixed value per subclass keeps hashCode consistent with equals, since all instances of
         * one subclass are equal.
         */
        override fun hashCode(): Int = 1312746063

        /**
         * Gives only the subclass name; the endpoints never appear in the string form.
         */
        override fun toString(): String = "Instagram"

        companion object {
            @JvmField
            val instance = Instagram()
        }
    }

    /**
     * The primary names a specific activity in the package, and the alternate is the same package
     * with no class, tried only when the primary is not enabled.
     */
    class InstagramPost (
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>,
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget(
                "com.instagram.android",
                "com.instagram.share.handleractivity.ShareHandlerActivity"
            ),
            arrayOf(
                PackageTarget("com.instagram.android")
            )
        )

        /**
         * A custom-built InstagramPost with other targets still equals instance, because only the
         * subclass is checked.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InstagramPost) return false
            return true
        }

        override fun hashCode(): Int = -449235057

        override fun toString(): String = "InstagramPost"

        companion object {
            @JvmField
            val instance = InstagramPost()
        }
    }

    /**
     * Same package-only shape as Instagram: one target and an empty alternate array.
     */
    class Whatsapp constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.whatsapp"), arrayOf())

        /**
         * Whatsapp and WhatsappBusiness are distinct subclasses, so their instances never compare
         * equal despite similar targets.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Whatsapp) return false
            return true
        }

        override fun hashCode(): Int = -379109547

        override fun toString(): String = "Whatsapp"

        companion object {
            @JvmField
            val instance = Whatsapp()
        }
    }

    /**
     * Points at a package of its own, with no fallback to the Whatsapp package.
     */
    class WhatsappBusiness constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.whatsapp.w4b"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WhatsappBusiness) return false
            return true
        }

        override fun hashCode(): Int = 1676688949

        override fun toString(): String = "WhatsappBusiness"

        companion object {
            @JvmField
            val instance = WhatsappBusiness()
        }
    }

    /**
     * Gmail has one package target and no alternates, so endpoints yields a one-element array.
     */
    class Gmail constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.google.android.gm"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gmail) return false
            return true
        }

        override fun hashCode(): Int = -1034931269

        override fun toString(): String = "Gmail"

        companion object {
            @JvmField
            val instance = Gmail()
        }
    }

    /**
     * A single package target; when it is not enabled the callable fails with no alternate to try.
     */
    class TelegramMessenger constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("org.telegram.messenger"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TelegramMessenger) return false
            return true
        }

        override fun hashCode(): Int = -743737169

        override fun toString(): String = "TelegramMessenger"

        companion object {
            @JvmField
            val instance = TelegramMessenger()
        }
    }

    /**
     * A single package target and no alternates, like most defaults here.
     */
    class Viber constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.viber.voip"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Viber) return false
            return true
        }

        override fun hashCode(): Int = -1021196775

        override fun toString(): String = "Viber"

        companion object {
            @JvmField
            val instance = Viber()
        }
    }

    /**
     * A single package target with an empty alternate array.
     */
    class LinkedIn constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.linkedin.android"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinkedIn) return false
            return true
        }

        override fun hashCode(): Int = -1119198495

        override fun toString(): String = "LinkedIn"

        companion object {
            @JvmField
            val instance = LinkedIn()
        }
    }

    /**
     * A single package target; endpoints returns just that one entry.
     */
    class GoogleDrive constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(PackageTarget("com.google.android.apps.docs"), arrayOf())

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleDrive) return false
            return true
        }

        override fun hashCode(): Int = 757528110

        override fun toString(): String = "GoogleDrive"

        companion object {
            @JvmField
            val instance = GoogleDrive()
        }
    }

    /**
     * The primary is tried first and the alternate second, so the alternate is used only when the
     * primary component is not enabled.
     */
    class FacebookProfile constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        /**
         * The alternate array holds one entry, giving endpoints a length of 2.
         */
        constructor() : this(
            PackageTarget("com.facebook.katana"),
            arrayOf(PackageTarget("com.facebook.lite"))
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FacebookProfile) return false
            return true
        }

        override fun hashCode(): Int = 1601418464

        override fun toString(): String = "FacebookProfile"

        companion object {
            @JvmField
            val instance = FacebookProfile()
        }
    }

    /**
     * Like FacebookProfile, one primary and one alternate, tried in that order.
     */
    class FacebookMessenger constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.facebook.orca"),
            arrayOf(PackageTarget("com.facebook.mlite"))
        )

        /**
         * Different Facebook subclasses never equal each other, because each equals checks its own
         * type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FacebookMessenger) return false
            return true
        }

        override fun hashCode(): Int = 934147210

        override fun toString(): String = "FacebookMessenger"

        companion object {
            @JvmField
            val instance = FacebookMessenger()
        }
    }

    /**
     * A single package target with no alternates, unlike the other two Facebook subclasses.
     */
    class FacebookPages constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.facebook.pages.app"),
            arrayOf()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FacebookPages) return false
            return true
        }

        override fun hashCode(): Int = 1529642171

        override fun toString(): String = "FacebookPages"

        companion object {
            @JvmField
            val instance = FacebookPages()
        }
    }

    /**
     * A primary package and one alternate package; endpoints yields both, primary first.
     */
    class Weibo constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.sina.weibo"),
            arrayOf(PackageTarget("com.weico.international"))
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Weibo) return false
            return true
        }

        override fun hashCode(): Int = -1020385787

        override fun toString(): String = "Weibo"

        companion object {
            @JvmField
            val instance = Weibo()
        }
    }

    /**
     * The primary names a specific activity, and the alternate is the same package with no class,
     * the same pattern as InstagramPost.
     */
    class Qq constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        /**
         * endpoints for this default is [activity target, package-only target], so the
         * package-only entry is tried only when the activity target is not enabled.
         */
        constructor() : this(
            PackageTarget(
                "com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"
            ),
            arrayOf(PackageTarget("com.tencent.mobileqq"))
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Qq) return false
            return true
        }

        override fun hashCode(): Int = 80556579

        override fun toString(): String = "Qq"

        companion object {
            @JvmField
            val instance = Qq()
        }
    }

    /**
     * A single package target with an empty alternate array.
     */
    class Wechat constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.tencent.mm"), arrayOf()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Wechat) return false
            return true
        }

        override fun hashCode(): Int = -1567361623

        override fun toString(): String = "Wechat"

        companion object {
            @JvmField
            val instance = Wechat()
        }
    }


    /**
     * A single package target; endpoints returns one entry.
     */
    class Snapchat constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.snapchat.android"),
            arrayOf()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Snapchat) return false
            return true
        }

        override fun hashCode(): Int = -2029493275

        override fun toString(): String = "Snapchat"

        companion object {
            @JvmField
            val instance = Snapchat()
        }
    }

    /**
     * Two package targets: the primary is tried first and the alternate only when the primary is
     * not enabled.
     */
    class TikTok constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        /**
         * One alternate, so endpoints has length 2 for this default.
         */
        constructor() : this(
            PackageTarget("com.zhiliaoapp.musically"),
            arrayOf(PackageTarget("com.ss.android.ugc.trill"))
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TikTok) return false
            return true
        }

        override fun hashCode(): Int = -1649335459

        override fun toString(): String = "TikTok"

        companion object {
            @JvmField
            val instance = TikTok()
        }
    }

    /**
     * A single package target with no alternates.
     */
    class LineMessenger constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("jp.naver.line.android"),
            arrayOf()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LineMessenger) return false
            return true
        }

        override fun hashCode(): Int = 1067723164

        override fun toString(): String = "LineMessenger"

        companion object {
            @JvmField
            val instance = LineMessenger()
        }
    }

    /**
     * A single package target with no alternates, the last of the one-entry defaults.
     */
    class GooglePhotos constructor(
        endpoint: PackageTarget,
        alternateEndpoints: Array<PackageTarget>
    ) : ShareTarget(endpoint, alternateEndpoints) {
        constructor() : this(
            PackageTarget("com.google.android.apps.photos"),
            arrayOf()
        )

        /**
         * Only the type is checked, so any GooglePhotos equals instance whatever targets it was
         * built with.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GooglePhotos) return false
            return true
        }

        /**
         * A constant hash that matches equals, which treats every GooglePhotos as equal.
         */
        override fun hashCode(): Int = -1951940515

        override fun toString(): String = "GooglePhotos"

        /**
         * The shared default from the no-argument constructor, read as a static field from Java.
         */
        companion object {
            @JvmField
            val instance = GooglePhotos()
        }
    }
}
