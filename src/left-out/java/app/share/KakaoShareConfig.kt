package app.share

import com.google.crypto.tink.shaded.protobuf.h1_2
import featureflags.FlagReader

/**
 * Holds the Kakao wrapper together with the flag reader it is built alongside.
 */
internal class KakaoShareConfig(
  val kakaoWrapper: h1_2,
  val flags: FlagReader,
)
