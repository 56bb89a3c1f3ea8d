// Stand-in for the payment gateway SDK's environments (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.enums

enum class APIEnvironment {
    Production
}
