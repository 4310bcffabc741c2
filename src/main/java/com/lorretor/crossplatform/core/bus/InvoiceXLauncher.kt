package com.lorretor.crossplatform.core.bus

import app.editor2.ScreenLauncher

/** Opens an invoice (InvoiceXActivity). */
class InvoiceXLauncher : ScreenLauncher("com.lorretor.crossplatform.invoice.feature.InvoiceXActivity")
