/*
 * Converts a publish request's Target into the PublishTarget that PublishRouter.publish handles, a
 * ShareTarget singleton for app-specific shares, or null for nine targets, so callers must handle
 * a null result.
 */
package publish

import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest.Target

/**
 * The when has no else branch, so each new Target value needs a branch here before this compiles.
 */
fun Target.toPublishTarget() =
  when (this) {
    Target.CLIPBOARD -> null
    Target.FILE -> PublishTarget.File
    Target.SHARE_SHEET -> PublishTarget.NativeSharesheet // android share sheet
    // ShareTarget results must not reach PublishRouter.publish, which fails them with
    // IllegalArgumentException.
    Target.VIBER -> ShareTarget.Viber.instance
    Target.WHATSAPP -> ShareTarget.Whatsapp.instance
    Target.TELEGRAM_MESSENGER -> ShareTarget.TelegramMessenger.instance
    Target.LINE_MESSENGER -> ShareTarget.LineMessenger.instance
    Target.FACEBOOK_MESSENGER -> ShareTarget.FacebookMessenger.instance
    Target.TIKTOK -> ShareTarget.TikTok.instance
    Target.INSTAGRAM_POST -> ShareTarget.InstagramPost.instance
    Target.INSTAGRAM_STORY -> PublishTarget.InstagramStory
    Target.INSTAGRAM -> null
    Target.WEIBO -> ShareTarget.Weibo.instance
    Target.FACEBOOK_LITE -> null
    Target.FACEBOOK_PAGES -> ShareTarget.FacebookPages.instance
    Target.FACEBOOK_PROFILE -> ShareTarget.FacebookProfile.instance
    Target.FACEBOOK_STORY -> PublishTarget.FacebookStory
    Target.WECHAT -> PublishTarget.Wechat
    Target.WECHAT_MOMENTS -> null
    Target.QQ -> ShareTarget.Qq.instance
    Target.LINKEDIN -> PublishTarget.LinkedIn
    Target.SNAPCHAT -> ShareTarget.Snapchat.instance
    Target.GMAIL -> ShareTarget.Gmail.instance
    Target.WHATSAPP_BUSINESS -> ShareTarget.WhatsappBusiness.instance
    Target.GOOGLE_PHOTOS -> ShareTarget.GooglePhotos.instance
    Target.GOOGLE_DRIVE -> ShareTarget.GoogleDrive.instance
    Target.IMESSAGE -> null
    // REDBOOK is the request name for the target that is called Mivilia here.
    Target.REDBOOK -> PublishTarget.Mivilia
    Target.ANIMATED_PHOTO -> null
    Target.VIDEO -> null
    Target.ICLOUD_DRIVE -> null
    Target.AR_PREVIEW -> null
    // Example: a DOUYIN request maps to PublishTarget.Douyin, which PublishRouter.publish runs on
    // the IO dispatcher through the Douyin handler.
    Target.DOUYIN -> PublishTarget.Douyin
    Target.EMAIL -> PublishTarget.Email
  }
