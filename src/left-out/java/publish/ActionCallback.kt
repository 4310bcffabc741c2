/*
 * Index 0 returns Unit; index 1 returns the results subject of a PublishRouter input's WeChat
 * handler; indexes outside 0 to 2 return an ERROR Response.
 */
package publish

import response.Response
import response.ResponseCode

/**
 * Function whose behaviour is selected by [index].
 */
class ActionCallback(val index: Int) : (Any?) -> Any? {

  override fun invoke(input: Any?): Any? {
    when (index) {
      0 -> return Unit
      1 -> {
        val router = input as PublishRouter
        return router.wechatPublishTargetHandler.results
      }
      2 -> null!!
      else -> return Response.of(ResponseCode.ERROR)
    }
  }
}
