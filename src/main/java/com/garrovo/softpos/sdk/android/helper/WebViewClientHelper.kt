/*
 * Inspects URLs that a web view is about to load. It recognises the softpos callback URL, reads
 * the payment token from its query, and turns a web payment URL into its result URL by swapping
 * the token path for the info path.
 */
package com.garrovo.softpos.sdk.android.helper

import android.net.Uri

internal object WebViewClientHelper {

    /**
     * e.g
     * "softpos2c2p://2c2p?paymentToken=<payment-token>&transactionId=<transaction-id>&profileId=<profile-id>"
     */
    fun handle(overrideUrl: String?): Boolean {
        if (overrideUrl == null) return false

        val pattern = Regex("^softpos(.*?)://2c2p\\?(.*)")
        val matched = pattern.find(overrideUrl)

        return matched?.let {
            it.value.isNotEmpty()
        } ?: false
    }

    /**
     * url format to retrieve payment token
     */
    fun paymentToken(overrideUrl: String?): String? {
        if (overrideUrl == null) return null

        val uri = Uri.parse(overrideUrl)
        val queryParamKey = "paymentToken"
        val paymentToken = uri.getQueryParameter(queryParamKey) ?: return null
        // Drops anything after a second '?'. Spaces become '+' again, because query decoding reads
        // '+' as a space. For example, 'ab cd?x' gives 'ab+cd'.
        return paymentToken.substringBefore("?").replace(" ", "+")
    }

    fun paymentResultUrl(webPaymentUrl: String?): String? {
        return webPaymentUrl?.replace(oldValue = "/token/", newValue = "/info/")
    }
}
