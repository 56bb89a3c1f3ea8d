/*
 * Holds two ordinal-indexed tables giving switch case numbers for TransactionType and SoftPOSType;
 * each array is sized to its enum's constant count, so every ordinal is a valid index.
 */
package com.garrovo.softpos.sdk.android.proguard;

import com.garrovo.softpos.sdk.android.enums.SoftPOSType;
import com.garrovo.softpos.sdk.android.enums.TransactionType;

/* Mapping of enum value to indexes */
public abstract class TransactionSwitchMap {
    public static final int[] $SwitchMap$com$ccpp$softpos$sdk$android$enums$TransactionType;
    public static final int[] $SwitchMap$com$ccpp$softpos$sdk$android$enums$SoftPOSType;

    static {
        // Transaction maps to 1 and TransactionAuthorization to 2; other constants read 0.
        int[] transactionTypes = new int[TransactionType.values().length];
        try {
            transactionTypes[TransactionType.Transaction.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            transactionTypes[TransactionType.TransactionAuthorization.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ccpp$softpos$sdk$android$enums$TransactionType = transactionTypes;
        // Terminal maps to 1 and KioskMachine to 2; a NoSuchFieldError for either leaves that slot
        // at 0.
        int[] softPOSTypes = new int[SoftPOSType.values().length];
        try {
            softPOSTypes[SoftPOSType.Terminal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            softPOSTypes[SoftPOSType.KioskMachine.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ccpp$softpos$sdk$android$enums$SoftPOSType = softPOSTypes;
    }
}
