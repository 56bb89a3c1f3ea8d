/*
 * Maps TranType ordinals to switch case numbers: SALE to 1, AUTH to 2, and every other constant to
 * 0.
 */
package com.garrovo.softpos.sdk.android.proguard;

import com.theminesec.lib.dto.transaction.TranType;

/* Mapping of enum value to indexes */
public abstract class TranTypeSwitchMap {
    public static final int[] $SwitchMap$com$theminesec$lib$dto$transaction$TranType;

    static {
        int[] tranTypes = new int[TranType.values().length];
        // A constant missing at run time is skipped rather than failing class initialisation.
        try {
            tranTypes[TranType.SALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tranTypes[TranType.AUTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$theminesec$lib$dto$transaction$TranType = tranTypes;
    }
}
