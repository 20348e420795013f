/*
 * Wraps Glide image loading. Each method starts from Glide.with on the view's context, so the
 * request follows that context's lifecycle, loads the given url, resource id or bytes, and caches
 * both source and transformed images on disk. Round or circle transforms and fallback drawables
 * are added as each method's form calls for them. Most methods are static; loadGifImage and
 * loadRoundImage need an instance. pauseRequests and resumeRequests act on all requests of a
 * context's manager.
 */
package com.miratra.merchant.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.miratra.merchant.R;

public class GlideUtil {
    /**
     * Avatar fallback, used by loadCircleImg with a resource id and by loadHeaderImg.
     */
    private static final int DEFAULT_AVATAR_PIC = R.drawable.ic_defult_avatar;

    /**
     * Generic fallback for most url and resource loaders; the banner, header, avatar-circle and
     * caller-default methods pick their own.
     */
    private static final int DEFAULT_PIC = R.drawable.udesk_defalut_image_loading;

    public static void loadImg(ImageView v, String url) {
        // The placeholder shows while loading and the error drawable replaces it when the load
        // fails.
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(DEFAULT_PIC)
                .placeholder(DEFAULT_PIC)
                .into(v);
    }

    public static void loadBannerImg(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.test_banner)
                .placeholder(R.drawable.test_banner)
                .into(v);

    }


    /**
     * No placeholder or error drawable is given for resource ids here or for byte arrays below.
     */
    public static void loadImg(ImageView v, int id) {
        Glide.with(v.getContext()).load(id).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
    }

    public static void loadImg(ImageView v, byte[] bytes) {
        Glide.with(v.getContext()).load(bytes).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
    }


    /**
     * Round-transform loaders set only an error drawable, not a placeholder.
     */
    public static void loadRoundImg(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new GlideRoundTransform
                (v.getContext())})
                .error(DEFAULT_PIC)
                .into(v);
    }

    public static void loadRoundImg(ImageView v, int id) {
        Glide.with(v.getContext()).load(id).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new GlideRoundTransform
                (v.getContext())})
                .error(DEFAULT_PIC)
                .into(v);
    }

    /**
     * With a resource id the circle fallback is the avatar; the url form below falls back to
     * DEFAULT_PIC instead.
     */
    public static void loadCircleImg(ImageView v, int id) {
        Glide.with(v.getContext()).load(id).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new
                GlideCircleTransform
                (v.getContext())})
                .error(DEFAULT_AVATAR_PIC)
                .into(v);
    }

    public static void loadCircleImg(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new
                GlideCircleTransform
                (v.getContext())})
                .error(DEFAULT_PIC)
                .into(v);
    }

    /**
     * asGif makes the load fail, showing DEFAULT_PIC, when the url does not decode as a GIF.
     */
    public void loadGifImage(ImageView imageView, String imgUrl) {
        Glide.with(imageView.getContext()).load(imgUrl).asGif().crossFade()
                .priority(Priority.NORMAL).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(DEFAULT_PIC)
                .dontAnimate().into(imageView);
    }

    /**
     * Circle-transformed header image with the avatar as both placeholder and error drawable.
     */
    public static void loadHeaderImg(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new
                GlideCircleTransform
                (v.getContext())})
                .error(DEFAULT_AVATAR_PIC)
                .placeholder(DEFAULT_AVATAR_PIC)
                .into(v);
    }

    /**
     * The caller's defaultImage serves as both placeholder and error drawable.
     */
    public void loadRoundImage(ImageView imageView, String url, final int defaultImage) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultImage).transform(new BitmapTransformation[]{new GlideRoundTransform
                (imageView.getContext())}).placeholder(defaultImage).
                into(imageView);
    }

    /**
     * Builds the same request as loadCircleImg with a url: circle transform and DEFAULT_PIC on
     * error.
     */
    public static void loadRoundAndBgImg(ImageView v, String url) {
        Glide.with(v.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new
                GlideCircleTransform
                (v.getContext())})
                .error(DEFAULT_PIC)
                .into(v);
    }

    /**
     * Resizes to exactly widthSize × heightSize pixels, then center-crops. The int overload does
     * not crop.
     */
    public static void loadOverrideImage(ImageView imageView, String imgUrl, int widthSize, int
            heightSize) {
        // Because override fixes the target size, Glide does not wait for the view's measured size
        // before loading.
        Glide.with(imageView
                .getContext())
                .load(imgUrl)
                .error(DEFAULT_PIC).crossFade()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override
                        (widthSize, heightSize).
                        centerCrop().dontAnimate().into(imageView);
    }

    public static void loadOverrideImage(ImageView imageView, int rid, int widthSize, int
            heightSize) {
        Glide.with(imageView
                .getContext())
                .load(rid)
                .error(DEFAULT_PIC)
                .crossFade()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override
                        (widthSize, heightSize)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Restarts requests that pauseRequests held back for the same context's manager.
     */
    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Requests for this context stay paused until resumeRequests is called with it.
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

}
