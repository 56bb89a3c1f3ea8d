/*
 * Base activity for SDK screens that lets the window extend past the screen bounds and ignores the
 * back button.
 */
package com.garrovo.softpos.sdk.android.proguard

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK

abstract class SoftPOSBaseActivity : ComponentActivity() {
    protected val className: String = SoftPOSSDK::class.java.name;

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // The flag is set before super.onCreate. Any exception from setting it is swallowed so
            // that creation still continues.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } catch (ignored: Exception) {
            // ignore
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Final and empty, so subclasses cannot bring back back-button handling by overriding this
     * method.
     */
    final override fun onBackPressed() {}
}
