/*
 * Builds two tables, indexed by enum ordinal, that turn PaymentActionType and PaymentMethodType
 * constants into case numbers starting at 1 for switch statements; constants not listed keep the
 * array default 0.
 */
package com.garrovo.softpos.sdk.android.proguard;

import com.garrovo.softpos.sdk.android.enums.PaymentActionType;
import com.garrovo.softpos.sdk.android.enums.PaymentMethodType;

/* Mapping of enum value to indexes */
public abstract class PaymentTypeSwitchMap {
    /**
     * Index with PaymentActionType.ordinal(): Void gives 1, Query gives 2, any other constant
     * gives 0.
     */
    public static final int[] $SwitchMap$com$ccpp$softpos$sdk$android$enums$PaymentActionType;
    public static final int[] $SwitchMap$com$ccpp$softpos$sdk$android$enums$PaymentMethodType;

    static {
        int[] actionTypes = new int[PaymentActionType.values().length];
        // If a named constant is absent at run time, NoSuchFieldError is swallowed and its slot
        // stays 0, so class initialisation still succeeds.
        try {
            actionTypes[PaymentActionType.Void.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionTypes[PaymentActionType.Query.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ccpp$softpos$sdk$android$enums$PaymentActionType = actionTypes;
        int[] methodTypes = new int[PaymentMethodType.values().length];
        try {
            methodTypes[PaymentMethodType.Visa.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodTypes[PaymentMethodType.Mastercard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodTypes[PaymentMethodType.AmericanExpress.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ccpp$softpos$sdk$android$enums$PaymentMethodType = methodTypes;
    }
}
