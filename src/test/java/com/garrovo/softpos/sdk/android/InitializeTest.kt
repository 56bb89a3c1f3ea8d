package com.garrovo.softpos.sdk.android

import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import com.garrovo.softpos.sdk.android.core.Constants
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InitializeTest {

    @Test
    fun initializeRefusesNullParamsAndNullContext() {
        val noParams = assertThrows(IllegalStateException::class.java) { SoftPOSSDK.initialize(null) }
        assertEquals(Constants.MESSAGE_ERROR_INVALID_PGW_SDK_PARAMS, noParams.message)
        val noContext = assertThrows(IllegalStateException::class.java) { SoftPOSSDK.initialize(PGWSDKParams()) }
        assertEquals(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY, noContext.message)
    }
}
