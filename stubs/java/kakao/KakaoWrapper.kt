// Stand-in for the app's Kakao SDK wrapper (the Kakao SDK is not served): AnalyticsDependencies accepts it and never
// reads it; the share target (KakaoShareConfig) holds it.
package kakao

class KakaoWrapper
