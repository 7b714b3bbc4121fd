/*
 * Adapts the picture picker's image calls to Glide, with one shared engine handed out by
 * createGlideEngine(). Grid thumbnails, folder covers and GIFs go straight into their ImageView.
 * Both preview overloads go through loadPreview, which decodes a Bitmap and routes it to either
 * the ordinary ImageView or the long-image view. The optional callback brackets that load, so the
 * picker's spinner starts with the request and stops on success or failure.
 */
package com.raltenia.end.wallpaper.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images with Glide. Very tall pictures in the preview go to the
 * picker's long-image view, which pages them in at full resolution.
 */
public class GlideEngine implements ImageEngine {

    /**
     * The single engine, made on the first request; it is private, and nothing in this class
     * clears it.
     */
    private static GlideEngine instance;

    /**
     * Private, so engines come only from createGlideEngine().
     */
    private GlideEngine() {
    }

    /**
     * Builds the engine on the first call and returns that same object on later calls.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide sizes and caches the image to the view, and with(context) ties the request to that
        // context's lifecycle.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Preview: the callback shows and hides the picker's loading indicator.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        loadPreview(context, url, imageView, longImageView, callback);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Passes a null callback; loadPreview checks the callback before each use, so the spinner
        // hooks are skipped.
        loadPreview(context, url, imageView, longImageView, null);
    }

    private void loadPreview(Context context, String url, ImageView imageView,
                             SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The load uses asBitmap so the decoded width and height are available when choosing a
        // view. A custom ImageViewTarget replaces the default so that one load can drive both
        // views.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Hides the spinner on failure too, so a URL that can't be loaded does not
                        // leave the preview stuck in its loading state.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // The spinner is hidden first; super then hands the bitmap on to
                        // setResource below, which picks the view.
                        super.onResourceReady(resource, transition);
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Also called with null when a load starts or is cleared.
                        if (resource == null) {
                            return;
                        }
                        // The choice comes from each bitmap's own pixel size, and both
                        // visibilities are set every time. A reused pair of views can therefore
                        // switch between modes from one picture to the next.
                        boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                        imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                        if (longImage) {
                            // Fills the width, so the picture starts at its top and scrolls down.
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // cachedBitmap marks the bitmap as owned elsewhere, so the long-image
                            // view does not recycle a bitmap that Glide still holds. The starting
                            // state has its center at the top-left with orientation 0.
                            longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            // A picture that is not long goes only to the ordinary view.
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * Album covers in the folder list.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decodes at 180 by 180 pixels; centerCrop fills the square cover without stretching.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif keeps the frames, so the picture animates in the view.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * Thumbnails in the picker's grid.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A 200 by 200 decode keeps memory low across many grid cells; centerCrop fills each cell.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }
}
