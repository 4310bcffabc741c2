/*
 * Enumerates the values used for OAuth resources: file formats, privacy levels, resource kinds and
 * whether an upload has finished.
 */
package com.lorretor.oauth.dto

class OauthResourceProto {
  public enum class OauthFileFormat {
      PNG,
      PDF,
      JPG,
      PPTX,
      MP4,
      GIF
  }

  public enum class OauthPrivacy {
      PRIVATE,
      CUSTOM,
      PUBLIC
  }

  class Resource {

    public enum class Type {
        FILE,
        FOLDER,
        INSTAGRAM_ACCOUNT
    }
  }

  class UploadResponse {

    public enum class UploadStatus {
        UNCOMPLETED,
        COMPLETED
    }
  }
}
