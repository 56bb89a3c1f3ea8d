package com.garrovo.softpos.sdk.android.proguard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.softpos.sdk.android.callback.PaymentResultResponseCallback
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.model.PaymentRequest

internal object ConnectionPrecheck {
    /**
     * Checks run in a fixed order and stop at the first failure. Each failure reaches the callback
     * once and returns false. A null callback can only be logged.
     */
    fun checkConnectionReady(request: PaymentRequest?, callback: PaymentResultResponseCallback<*>?): Boolean {
        // check callback
        if (callback == null) {
            LogHelper.e(LogTag.TAG, "Callback unimplemented. Please implement callback.");
            return false;
        }
        // check is null instance
        if (SoftPOSSDK.getInstance().nullInstance) {
            callback.onFailure(Throwable("SoftPOSSDK on null instance. Please reinitialize SoftPOSSDK."));
            return false;
        }
        // check is init context
        if (SoftPOSSDK.getInstance().pgwsdkParams.context == null) {
            callback.onFailure(Throwable("Context cannot be null or empty. Please set the context."));
            return false;
        }
        // check is request null instance
        if (request == null) {
            callback.onFailure(Throwable("Request object cannot be null. Please set create request object."));
            return false;
        }
        // check network
        val isServerReachable: Boolean = run check@{
            try {
                // The weak context may have been cleared since the earlier null check, so it is
                // read again here.
                val context: Context = if (SoftPOSSDK.getInstance().pgwsdkParams.context != null && SoftPOSSDK.getInstance().pgwsdkParams.context!!.get() != null) SoftPOSSDK.getInstance().pgwsdkParams.context!!.get()!! else return@check false;
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork ?: return@check false;
                val network = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return@check false;
                // Only Wi-Fi, cellular or Ethernet transport counts as online. This checks that a
                // network exists, not that the server answers.
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } catch (ex: Exception) {
                LogHelper.e(ex.message ?: "");
                false
            }
        }
        if (!isServerReachable) {
            callback.onFailure(Throwable("Failed to connect to server."));
            return false;
        }

        return true;
    }
}
