/*
 * Records an int in the composer's remembered slot, then applies value to the current node through
 * block.
 */
package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerApplyKt {
    public static void updateRememberedAndApply(int rememberedValue, Composer composer, int value, Function2 block) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(value, block);
    }
}
