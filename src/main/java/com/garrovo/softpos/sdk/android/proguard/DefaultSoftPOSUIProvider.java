/*
 * Final SoftPOSUIProvider subclass that overrides nothing, so it behaves as its parent.
 */
package com.garrovo.softpos.sdk.android.proguard;

import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSUIProvider;

public final class DefaultSoftPOSUIProvider extends SoftPOSUIProvider {}
