// Stand-in for the payment gateway SDK's params builder (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.builder

import android.content.Context
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import java.lang.ref.WeakReference

class PGWSDKParamsBuilder(context: Context?, environment: APIEnvironment) {
    private val params = PGWSDKParams().apply {
        this.context = context?.let { WeakReference(it) }
        this.aPIEnvironment = environment
    }

    fun setClientId(clientId: String?) = apply { params.clientId = clientId }

    fun setLocale(locale: String?) = apply { params.locale = locale }

    fun setLog(log: Boolean) = apply { params.log = log }

    fun build(): PGWSDKParams = params
}
