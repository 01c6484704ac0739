/*
 * Adapts the image picker's loader interface to Glide, loading each picture from a local file
 * path, and supplies a circle-crop transformation for Glide requests.
 */
package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.security.MessageDigest;

/**
 * Draws the image picker's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is wrapped in a File, so it must be a file system path; Glide sizes the image
        // to the ImageView rather than using width and height.
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    /**
     * Crops a picture to the circle inside it, as round avatars show.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        /**
         * Fed into the disk cache key so that cached circle crops are kept apart from other
         * transformations of the same source.
         */
        private static final byte[] ID = "com.norveto.alvitra.util.GlideImageLoader.GlideCircleTransform".getBytes();

        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop takes its output bitmap from Glide's pool where it can.
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public boolean equals(Object o) {
            // The transformation holds no state, so every instance is equal and has the same hash;
            // Glide's memory cache keys depend on this.
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return GlideCircleTransform.class.getName().hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }
    }
}
