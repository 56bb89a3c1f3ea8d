/*
 * Opens a source-information marker on one composer and returns the current composite key hash
 * read from a second composer, reduced to an int.
 */
package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class CompositeKeyHashKt {
    public static int startGroupWithCompositeKey(Composer composer, int key, String sourceInformation, Composer composer2, int changed) {
        ComposerKt.sourceInformationMarkerStart(composer, key, sourceInformation);
        // Long.hashCode XORs the upper and lower 32 bits of the 64-bit hash.
        return Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, changed));
    }
}
