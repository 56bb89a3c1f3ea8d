// Stand-in for the payment gateway SDK's params (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.model.core

import android.content.Context
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import java.lang.ref.WeakReference

class PGWSDKParams {
    var context: WeakReference<Context>? = null
    var aPIEnvironment: APIEnvironment? = null
    var clientId: String? = null
    var locale: String? = null
    var log: Boolean = false
}
