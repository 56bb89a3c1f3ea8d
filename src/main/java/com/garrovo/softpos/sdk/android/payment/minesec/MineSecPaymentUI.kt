/*
 * Hosts the MineSec headless payment screens, taking both the theme and the screens from the SDK's
 * UI provider.
 */
package com.garrovo.softpos.sdk.android.payment.minesec

import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSUIProvider
import com.theminesec.sdk.headless.HeadlessActivity
import com.theminesec.sdk.headless.ui.ScreenProvider
import com.theminesec.sdk.headless.ui.ThemeProvider

internal class MineSecPaymentUI : HeadlessActivity() {

    /**
     * Read from the SDK singleton when this activity object is built. The same provider then
     * serves as theme source and screen provider.
     */
    private val softPosUiProvider: SoftPOSUIProvider = SoftPOSSDK.getInstance().uiProvider

    override val experimentalScreenProvider: Boolean = true
    override fun provideTheme(): ThemeProvider = softPosUiProvider.theme()
    override val screenProvider: ScreenProvider = softPosUiProvider
}
