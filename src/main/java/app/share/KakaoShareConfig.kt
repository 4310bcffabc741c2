/*
 * Pairs a Kakao wrapper with a flag reader; ShareDependencyProvider builds it for id 0.
 */
package app.share

import featureflags.FlagReader
import kakao.KakaoWrapper

internal class KakaoShareConfig(
  val kakaoWrapper: KakaoWrapper,
  val flags: FlagReader,
)
