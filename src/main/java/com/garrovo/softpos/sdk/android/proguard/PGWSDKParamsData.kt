/*
 * Holds the settings for the payment gateway SDK and turns them into its params object through the
 * builder.
 */
package com.garrovo.softpos.sdk.android.proguard

import android.content.Context
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import java.lang.ref.WeakReference

internal data class PGWSDKParamsData(
    val context: WeakReference<Context>?,
    val apiEnvironment: APIEnvironment?,
    val clientId: String?,
    val locale: String?,
    val log: Boolean
) {
    /**
     * The context is read from the weak reference at build time, so it may be null. A null
     * environment falls back to Production.
     */
    fun buildParams(): PGWSDKParams =
        PGWSDKParamsBuilder(context?.get(), apiEnvironment ?: APIEnvironment.Production)
            .setClientId(clientId)
            .setLocale(locale)
            .setLog(log)
            .build()
}
