package com.lorretor.app.editor.wxapi

import app.base.WechatEntryBaseActivity

/** The screen WeChat answers a payment through (`<package>.wxapi.WXPayEntryActivity`, as the WeChat SDK names it). */
class WXPayEntryActivity : WechatEntryBaseActivity()
