/*
 * Configures the app-wide Glide image loader. Glide calls applyOptions when it builds its
 * singleton, and the method sets a 20 MiB in-memory LRU cache and a 20 MiB disk cache in the app's
 * internal cache directory. It then installs default request options that every image load
 * inherits unless that request overrides them.
 */
package com.britetro.macgoplus.di.module;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.britetro.macgoplus.R;

@GlideModule
public class QuickGlideModule extends AppGlideModule {

    /**
     * Placeholder and error both show the same no_image drawable, and memory caching stays on.
     * RESOURCE puts only the decoded, center-cropped result on disk, encoded as PNG.
     */
    private static RequestOptions buildRequestOptions(Context context) {
        // the signature changes once a day, so cached images are fetched again daily
        return new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis() / (1000 * 60 * 60 * 24)))
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .centerCrop()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);

    }


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        long cacheSize = 20 * 1024 * 1024;
        GlideBuilder glideBuilder = builder;
        glideBuilder.setMemoryCache(new LruResourceCache(cacheSize));
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));

        glideBuilder.setDefaultRequestOptions(buildRequestOptions(context));

    }


}
