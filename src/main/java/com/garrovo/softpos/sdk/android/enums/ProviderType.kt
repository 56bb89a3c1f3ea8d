/*
 * Payment providers, each with a string code; MS is the only one.
 */
package com.garrovo.softpos.sdk.android.enums

enum class ProviderType(val code: String) {
    MS("MS"),
}
