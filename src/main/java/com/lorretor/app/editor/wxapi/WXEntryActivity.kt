package com.lorretor.app.editor.wxapi

import app.base.WechatEntryBaseActivity

/** The screen WeChat answers a sign-in or share through (`<package>.wxapi.WXEntryActivity`, as the WeChat SDK names it). */
class WXEntryActivity : WechatEntryBaseActivity()
