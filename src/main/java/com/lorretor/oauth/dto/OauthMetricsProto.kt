/*
 * Names the destinations that upload metrics can refer to, split by platform and account kind.
 */
package com.lorretor.oauth.dto

class OauthMetricsProto {
  class UploadMetrics {

    enum class Type {
        FACEBOOK_GROUP,
        FACEBOOK_PAGE,
        INSTAGRAM,
        LINKEDIN_PAGE,
        LINKEDIN_DEFAULT,
        TWITTER_DEFAULT,
        PINTEREST,
        ;
    }
  }
}
