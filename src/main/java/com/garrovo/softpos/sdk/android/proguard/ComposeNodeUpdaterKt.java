package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdaterKt {
    public static Function2 updateMeasurePolicyAndLocals(ComposeUiNode.Companion companion, Composer updaterComposer, MeasurePolicy measurePolicy, Composer composer, CompositionLocalMap compositionLocalMap) {
        // The measure policy is set first, then the resolved composition locals; the returned
        // setter is left for the caller to apply the composite key hash.
        // Updater.set, whose JVM name Java cannot call: apply only when inserting or changed.
        if (updaterComposer.getInserting() || !Objects.equals(updaterComposer.rememberedValue(), measurePolicy)) {
            updaterComposer.updateRememberedValue(measurePolicy);
            updaterComposer.apply(measurePolicy, companion.getSetMeasurePolicy());
        }
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), compositionLocalMap)) {
            composer.updateRememberedValue(compositionLocalMap);
            composer.apply(compositionLocalMap, companion.getSetResolvedCompositionLocals());
        }
        return companion.getSetCompositeKeyHash();
    }
}
