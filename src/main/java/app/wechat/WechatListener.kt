package app.wechat

/** Listens to the WeChat SDK's answers, set on the app's WechatWrapper. Written from its caller (no member is read). */
interface WechatListener
