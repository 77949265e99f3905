/*
 * An AppGlideModule subclass that overrides nothing, so Glide's defaults apply.
 */
package com.meltabex.app;

import com.bumptech.glide.module.AppGlideModule;

public final class GlobalGlideConfig extends AppGlideModule {

}
