package com.garrovo.softpos.sdk.android.proguard

internal object LogTag {
    /**
     * The class name serves as the shared log tag.
     */
    val tag: String = LogTag::class.java.name
}
