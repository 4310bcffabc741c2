// Stand-in for the app's Facebook SDK helper (the Facebook SDK is not on the class path): AnalyticsDependencies
// accepts it and never reads it.
package facebook

class FacebookSdkHelper
