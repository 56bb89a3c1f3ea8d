package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdaterKt {
    /* Java */
    public static Function2 updateMeasurePolicyAndLocals(ComposeUiNode.Companion companion, Composer constructor_impl_set, MeasurePolicy measurePolicy, Composer composer, CompositionLocalMap compositionLocalMap) {
        // The measure policy is set first, then the resolved composition locals; the returned
        // setter is left for the caller to apply the composite key hash.
        Updater.set_impl(constructor_impl_set, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl(composer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }
}
