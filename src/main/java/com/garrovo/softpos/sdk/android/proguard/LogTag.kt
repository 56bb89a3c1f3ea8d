/*
 * Holds the log tag, which is the fully qualified name of this object's class.
 */
package com.garrovo.softpos.sdk.android.proguard

internal object LogTag {
    val TAG: String = LogTag::class.java.name
}
