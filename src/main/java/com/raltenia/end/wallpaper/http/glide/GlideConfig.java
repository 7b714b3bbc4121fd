package com.raltenia.end.wallpaper.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide settings; Glide's processor generates GlideApp from this class. Images are
 * cached in the app's cache folder, which the settings screen measures and clears.
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    /** Disk cache size: 500 MB. */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", IMAGE_DISK_CACHE_MAX_SIZE));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // No Glide modules are declared in the manifest.
        return false;
    }
}
