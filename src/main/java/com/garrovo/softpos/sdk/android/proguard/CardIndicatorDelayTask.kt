package com.garrovo.softpos.sdk.android.proguard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets the shared indicator after a fixed pause; it never resets it to false.
 */
class CardIndicatorDelayTask(
    val indicatorState: MutableState<Boolean>
) {

    // Sets the indicator flag after a 200 ms delay.
    suspend fun execute() {

        // Cancelling the coroutine here skips the update, leaving the flag unchanged.
        delay(200)

        indicatorState.value = true
    }
}
