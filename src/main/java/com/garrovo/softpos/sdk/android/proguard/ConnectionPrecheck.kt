/*
 * Checks, before a payment starts, that the SDK can take a payment and reach the network. The
 * checks run in a fixed order: callback present, SDK instance not flagged as null, context set,
 * request present, then an active network. The first check that fails is reported through the
 * callback, and the method returns false. The callback is not called when every check passes and
 * true is returned.
 */
package com.garrovo.softpos.sdk.android.proguard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.softpos.sdk.android.callback.PaymentResultResponseCallback
import com.garrovo.softpos.sdk.android.core.Constants
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.model.PaymentRequest

internal object ConnectionPrecheck {
    fun checkConnectionReady(request: PaymentRequest?, callback: PaymentResultResponseCallback<*>?): Boolean {
        // check callback
        if (callback == null) {
            // With no callback there is nowhere to report the failure, so it is only logged.
            LogHelper.e(LogTag.TAG, Constants.MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED)
            return false
        }
        // check is null instance
        if (SoftPOSSDK.getInstance().nullInstance) {
            callback.onFailure(Throwable(Constants.MESSAGE_ERROR_NULL_SOFTPOS_SDK_INSTANCE))
            return false
        }
        // check is init context
        if (SoftPOSSDK.getInstance().pgwsdkParams.context == null) {
            callback.onFailure(Throwable(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY))
            return false
        }
        // check is request null instance
        if (request == null) {
            callback.onFailure(Throwable(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT))
            return false
        }
        // check network
        val isServerReachable: Boolean = run check@{
            try {
                val context: Context = SoftPOSSDK.getInstance().pgwsdkParams.context?.get() ?: return@check false
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork ?: return@check false
                val network = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return@check false
                // Only the transport type is tested: Wi-Fi, cellular or Ethernet counts as
                // reachable, and no capability flags are checked.
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } catch (ex: Exception) {
                // Any exception thrown while looking up the network is logged, and the network is
                // treated as unreachable.
                LogHelper.e(ex.message ?: "")
                false
            }
        }
        if (!isServerReachable) {
            callback.onFailure(Throwable(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER))
            return false
        }

        return true
    }
}
