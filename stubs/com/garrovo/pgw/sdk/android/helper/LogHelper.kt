// Stand-in for the payment gateway SDK's log helper (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.helper

import android.util.Log

object LogHelper {
    private const val TAG = "PGWSDK"

    fun e(message: String) = e(TAG, message)

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
