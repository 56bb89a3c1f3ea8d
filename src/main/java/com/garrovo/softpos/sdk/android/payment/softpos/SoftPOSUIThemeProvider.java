package com.garrovo.softpos.sdk.android.payment.softpos;

/**
 * Theme provider bound to a {@link SoftPOSUIProvider} instance.
 */
public final class SoftPOSUIThemeProvider extends SoftPOSUIProvider.UIThemeProvider {
    public SoftPOSUIThemeProvider(SoftPOSUIProvider provider) {
        // The outer SoftPOSUIProvider reference must be non-null; a null provider throws
        // NullPointerException before the inner instance exists.
        provider.super();
    }
}
