package attribution

import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.flow.MutableStateFlow

/** Takes the install's conversion data into [flow]: its deep link value ("af_dp"), when it has one. */
class ConversionListener : AppsFlyerConversionListener {
  val flow = MutableStateFlow<ClickData?>(null)

  override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
    flow.value = ClickData.of(data?.get("af_dp")?.toString())
  }

  override fun onConversionDataFail(error: String?) {
    flow.value = ClickData.NoUrl
  }

  override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
    flow.value = ClickData.of(data?.get("af_dp"))
  }

  override fun onAttributionFailure(error: String?) {
    flow.value = ClickData.NoUrl
  }
}
