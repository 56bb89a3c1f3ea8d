/*
 * Composable that shows the initialization screen from the SoftPOSSDK singleton's UI provider
 * while show is true, and an empty group otherwise; when its scope is invalidated,
 * restartProgressDialog reruns it with the same show value.
 */
package com.garrovo.softpos.sdk.android.proguard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.garrovo.softpos.sdk.android.core.SoftPOSSDK;
import com.theminesec.sdk.headless.ui.ScreenProvider;

import kotlin.Unit;

public abstract class ProgressDialogKt {
    public static final void ProgressDialog(final boolean show, Composer composer, final int changed) {
        int dirty;
        Composer startRestartGroup = composer.startRestartGroup(-56481175);
        ComposerKt.sourceInformation(startRestartGroup, "C(ProgressDialog)N(show):MineSecPayment.kt#3wrz9a");
        // The low bits of changed describe show; when they are 0 its state is unknown, so the
        // composer is asked, giving 4 for changed or 2 for same. Example: changed 0 and show
        // unchanged gives dirty 2, and (2 & 3) == 2 lets the body be skipped.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changed(show) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (startRestartGroup.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-56481175, dirty, -1, "com.garrovo.softpos.sdk.android.payment.minesec.ProgressDialog (MineSecPayment.kt:612)");
            }
            if (show) {
                // The two branches use distinct group keys, so flipping show replaces the group
                // instead of reusing its slots.
                startRestartGroup.startReplaceGroup(996568366);
                ComposerKt.sourceInformation(startRestartGroup, "616@26345L22");
                SoftPOSSDK.Companion.getInstance().getUiProvider$SoftPOSSDK_prodRelease().InitializationScreen(startRestartGroup, ScreenProvider.$stable);
                startRestartGroup.endReplaceGroup();
            } else {
                startRestartGroup.startReplaceGroup(970477433);
                startRestartGroup.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((scopeComposer, scopeChanged) -> restartProgressDialog(show, changed, scopeComposer, scopeChanged));
        }
    }

    /* Recomposes the dialog when its restart scope is invalidated */
    public static final Unit restartProgressDialog(boolean show, int changed, Composer composer, int scopeChanged) {
        // Setting bit 0 makes dirty & 1 nonzero, which shouldExecute takes as a demand to run even
        // if show is unchanged.
        ProgressDialog(show, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
