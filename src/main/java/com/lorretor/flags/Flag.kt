package com.lorretor.flags

import featureflags.BooleanDebugFlag

/** The native sign-in screens' flags, as they name them. */
object Flag {
  /** Offers sign-in through the company's SSO on the email login screen (off unless a provider turns it on). */
  object SsoLogin : BooleanDebugFlag("android_sso_login", "SSO login", "Offer SSO sign-in on the email login screen")
}
