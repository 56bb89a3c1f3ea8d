// Stand-in for the payment gateway SDK's callback (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.callback

interface APIResponseCallback {
    fun onResponse(response: Any?)

    fun onFailure(error: Throwable)
}
