package com.garrovo.softpos.sdk.android.payment.softpos

import com.theminesec.sdk.headless.ui.ScreenProvider
import com.theminesec.sdk.headless.ui.ThemeProvider

/**
 * The screens and theme of the SoftPOS payment UI; a merchant extends it and hands it to
 * SoftPOSSDK.ui().
 */
abstract class SoftPOSUIProvider : ScreenProvider() {

    /**
     * Open, so a merchant can supply another theme; the default one is built around this provider.
     */
    open fun theme(): ThemeProvider = SoftPOSUIThemeProvider(this)

    /**
     * Theme provider bound to its outer SoftPOSUIProvider.
     */
    open inner class UIThemeProvider : ThemeProvider()
}
