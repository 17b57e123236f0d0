/*
 * Marks an empty AppGlideModule for Glide, keeping Glide's default configuration.
 */
package com.ixvivel.face2.viewmodel;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class ClientGlideModule extends AppGlideModule {
}
