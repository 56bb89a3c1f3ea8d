/*
 * Collects the SDK singleton's payment event flow and hands each event to a collector bound to the
 * given payment. The call stays suspended until collection ends or the coroutine is cancelled.
 */
package com.garrovo.softpos.sdk.android.proguard

import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPaymentEventCollector

suspend fun CollectPaymentEventsCoroutine(minesecPayment: MineSecPayment){
    SoftPOSSDK.getInstance().paymentEventFlow.collect(MineSecPaymentEventCollector(minesecPayment))
}
