/*
 * Maps known event property keys to the Rule that PropertyNormalizer checks each value against
 * through accepts. Keys are written in underscore form because the normalizer looks them up only
 * after replacing dots and hyphens. Keys without an entry are never checked or renamed, and a
 * renamed key such as sf_plan_type_number has no entry of its own. Every key in
 * PropertyNormalizer.reservedKeys has a rule here. Some entries list allowed values, which may be
 * strings or, for success, the Booleans true and false.
 */
package app.analytics4

import app.validation.Rule

class PropertyRules {

    /**
     * The map is built once, on the first read of rules.value, which normalizeKeys triggers when
     * it checks its first key; Kotlin's default lazy is synchronized, so concurrent first calls
     * still build it only once.
     */
    val rules: Lazy<Map<String, Rule>> = lazy {
        mapOf(
            "authorization_type" to Rule.AnyOf("canva", "google", "facebook"),
            "account_id" to Rule.Type<String>(),
            "category" to Rule.AnyOf(
                "profile",
                "image",
                "gif",
                "photo",
                "sticker",
                "sticker_kinetic",
                "video"
            ),
            "elements" to Rule.Map<String, String>(),
            "encoded_url" to Rule.Type<String>(),
            "entity_id" to Rule.Type<String>(),
            "entity_token" to Rule.Type<String>(),
            "sf_msg_id" to Rule.Type<String>(),
            "sf_msg_title" to Rule.Type<String>(),
            "sf_msg_content" to Rule.Type<String>(),
            "sf_link_url" to Rule.Uri(),
            "sf_plan_id" to Rule.Type<String>(),
            "sf_audience_id" to Rule.Type<String>(),
            "sf_plan_strategy_id" to Rule.Type<String>(),
            "sf_strategy_unit_id" to Rule.Type<String>(),
            "sf_plan_type" to Rule.AnyOf("SILENT", "QUIET_NOT", "STANDARD"),
            "sf_enter_plan_time" to Rule.Time(),
            "sf_channel_id" to Rule.Type<String>(),
            "sf_channel_category" to Rule.AnyOf("free", "paid"),
            "sf_channel_service_name" to Rule.AnyOf(
                "aliyun",
                "umeng",
                "mipush",
                "meizupush",
                "getui",
                "oppopush",
                "jpush",
                "vivopush",
                "unknown"
            ),
            "entry_point" to Rule.AnyOf(
                "app_icon",
                "app_last_screen",
                "banner",
                "contextual_toolbox",
                "create_button",
                "creative_assistant_tool_bar",
                "deep_link",
                "home_shortcut",
                "in_app_asset_capture_camera_button",
                "in_app_asset_picker_gallery",
                "in_app_camera_open_media_picker",
                "in_app_create_another_button",
                "in_app_next_button",
                "in_app_remix_button",
                "local_notification",
                "local_notification_video",
                "media_search",
                "media_search_ai_image_generator",
                "media_search_documents",
                "media_search_images",
                "media_search_video",
                "media_upload",
                "post_create_publish_button",
                "search_button",
                "search_button_images",
                "search_button_images_uploaded_images_list",
                "search_button_library",
                "search_button_remix",
                "search_button_videos",
                "search_button_videos_uploaded_videos_list",
                "share_button",
                "share_menu",
                "voice_search",
                "web_camera_open_media_picker"
            ),
            "success" to Rule.AnyOf(true, false)
        )
    }
}
