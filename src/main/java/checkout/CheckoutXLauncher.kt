package checkout

import app.editor2.ScreenLauncher

/** Opens checkout (CheckoutXActivity). */
class CheckoutXLauncher : ScreenLauncher("com.lorretor.crossplatform.checkout.feature.CheckoutXActivity")
