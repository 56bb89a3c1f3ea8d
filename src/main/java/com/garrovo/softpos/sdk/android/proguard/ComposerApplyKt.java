package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerApplyKt {
    public static void updateRememberedAndApply(int i, Composer composer, int i2, Function2 function2) {
        // The value is remembered before apply, so the applied block sees the updated slot.
        composer.updateRememberedValue(i);
        composer.apply(i2, function2);
    }
}
