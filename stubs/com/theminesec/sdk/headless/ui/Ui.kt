// Stand-in for the card-reading SoftPOS SDK's screen and theme providers (see stubs/ in the
// README): a plain loading text in place of the device SDK's screens.
package com.theminesec.sdk.headless.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable

open class ScreenProvider {
    @Composable
    open fun InitializationScreen() {
        BasicText("Preparing the card reader…")
    }
}

open class ThemeProvider
