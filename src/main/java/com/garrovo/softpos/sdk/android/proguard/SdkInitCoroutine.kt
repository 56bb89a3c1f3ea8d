/*
 * Initialises the headless payment SDK with a license file and runs its initial setup only if that
 * step succeeds. It emits exactly one event on the given flow, reporting setup success, setup
 * failure or init failure, with the SDK result as the payload. The given scope is then cancelled.
 */
package com.garrovo.softpos.sdk.android.proguard

import android.app.Application
import android.content.Context
import com.garrovo.softpos.sdk.android.enums.PaymentEventType
import com.theminesec.sdk.headless.HeadlessSetup
import com.theminesec.sdk.headless.model.WrappedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow

suspend fun SdkInitCoroutine(context: Context,eventFlow: MutableSharedFlow<PaymentEvent>,coroutineScope: CoroutineScope){
    // The context must be an Application instance, or this cast throws.
    val initRes = HeadlessSetup.initSoftPos(context as Application,
        "2c2p-lic_01J5QF2EK2H8SAWMWA74MSSBB4-20240820_083948.license")

    if (initRes is WrappedResult.Success) {
        val setupResp = HeadlessSetup.initialSetup(context)
        val eventType = if (setupResp.sdkRes is WrappedResult.Success) PaymentEventType.MineSecSetupSuccess else PaymentEventType.MineSecSetupFailure
        eventFlow.emit(PaymentEvent(eventType, setupResp.sdkRes))
    } else {
        eventFlow.emit(PaymentEvent(PaymentEventType.MineSecInitFailure, initRes))
    }
    // Runs after the event is emitted, whichever branch was taken.
    coroutineScope.cancel()
}
