// Stand-in: the app's wrapper of the Facebook ads SDK's image tagging is not served (ad services are not rebuilt);
// it tags nothing.
package ads

import java.io.FileDescriptor
import java.util.Date

class FacebookAdsImageTaggerProvider {
  fun tagImage(fileDescriptor: FileDescriptor, date: Date) = Unit
}
