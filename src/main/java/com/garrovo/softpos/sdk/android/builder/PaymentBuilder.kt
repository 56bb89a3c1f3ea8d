/*
 * Collects payment settings through chained setters, each storing one value and returning the same
 * builder. build then copies them all onto a new PaymentRequest. Settings never set keep their
 * defaults: null IDs, Transaction, Terminal and every PaymentMethodType.
 */
package com.garrovo.softpos.sdk.android.builder

import android.app.Activity
import com.garrovo.softpos.sdk.android.enums.PaymentMethodType
import com.garrovo.softpos.sdk.android.enums.SoftPOSType
import com.garrovo.softpos.sdk.android.enums.TransactionType
import com.garrovo.softpos.sdk.android.model.PaymentRequest

class PaymentBuilder(
    private val activity: Activity?,
    private val paymentToken: String?
) {
    private var profileId: String? = null
    private var transactionId: String? = null
    private var transactionType: TransactionType = TransactionType.Transaction
    private var posType: SoftPOSType = SoftPOSType.Terminal
    /**
     * Defaults to every PaymentMethodType constant in declaration order, so Visa, Mastercard and
     * AmericanExpress are all included unless paymentMethods replaces the list.
     */
    private var paymentMethods: List<PaymentMethodType> = PaymentMethodType.values().toList()

    fun profileId(profileId: String?): PaymentBuilder {
        this.profileId = profileId
        return this
    }

    fun transactionId(transactionId: String?): PaymentBuilder {
        this.transactionId = transactionId
        return this
    }

    fun transactionType(type: TransactionType): PaymentBuilder {
        this.transactionType = type
        return this
    }

    fun posType(type: SoftPOSType): PaymentBuilder {
        this.posType = type
        return this
    }

    /**
     * The given list replaces the default outright, so an empty list stays empty and does not fall
     * back to all methods.
     */
    fun paymentMethods(methods: List<PaymentMethodType>): PaymentBuilder {
        this.paymentMethods = methods
        return this
    }

    fun build(): PaymentRequest {
        // Activity and token go through the constructor, and the other fields are assigned inside
        // apply. Each call creates a new PaymentRequest from the builder's current values.
        return PaymentRequest(activity, paymentToken).apply {
            this.profileId = this@PaymentBuilder.profileId
            this.transactionId = this@PaymentBuilder.transactionId
            this.transactionType = this@PaymentBuilder.transactionType
            this.posType = this@PaymentBuilder.posType
            this.paymentMethods = this@PaymentBuilder.paymentMethods
        }
    }
}
