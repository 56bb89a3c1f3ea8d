package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdaterKt {
    /* Java */
    public static Function2 updateMeasurePolicyAndLocals(ComposeUiNode.Companion companion, Composer constructor_impl_set, MeasurePolicy measurePolicy, Composer composer, CompositionLocalMap compositionLocalMap) {
        // The measure policy is set first, then the resolved composition locals; the returned
        // setter is left for the caller to apply the composite key hash.
        // Updater.set, whose JVM name Java cannot call: apply only when inserting or changed.
        if (constructor_impl_set.getInserting() || !Objects.equals(constructor_impl_set.rememberedValue(), measurePolicy)) {
            constructor_impl_set.updateRememberedValue(measurePolicy);
            constructor_impl_set.apply(measurePolicy, companion.getSetMeasurePolicy());
        }
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), compositionLocalMap)) {
            composer.updateRememberedValue(compositionLocalMap);
            composer.apply(compositionLocalMap, companion.getSetResolvedCompositionLocals());
        }
        return companion.getSetCompositeKeyHash();
    }
}
