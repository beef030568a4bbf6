/*
 * Static helpers that load images with Glide into an ImageView, or fetch a Bitmap or File
 * synchronously. Each helper builds RequestOptions for priority, caching, placeholders and
 * transformations, then runs Glide.with(context).load(...).apply(options). Most helpers cache only
 * the transformed result on disk (DiskCacheStrategy.RESOURCE). The get* methods block the calling
 * thread and return null on any failure.
 */
package com.ixtabex.roadtrip.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixtabex.roadtrip.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoad {

    /**
     * 加载本地图片
     *
     * @param context
     * @param resouceID
     * @param imageView
     */
    public static void loadImage(Context context, int resouceID, ImageView imageView) {
        // RESOURCE caches only the decoded, transformed image on disk, not the source data. The
        // load stays a Drawable, so the cross-fade transition applies.
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(resouceID).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Passes -1 as the resource id used for both placeholder and error.
        loadImage(context, url, imageView, -1);
    }

    /**
     * 加载网络图片不缓存的
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageNocash(Context context, String url, ImageView imageView) {
        int resouceID = -1;
        // Skipping the memory cache and using DiskCacheStrategy.NONE makes every call fetch from
        // the source again.
        RequestOptions options = new RequestOptions()
                .placeholder(resouceID)
                .error(resouceID)
                .priority(Priority.NORMAL)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param resouceID
     */
    public static void loadImage(Context context, String url, ImageView imageView, int resouceID) {
        RequestOptions options = new RequestOptions()
                .placeholder(resouceID)
                .error(resouceID)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, int w, int h, ImageView imageView) {
        // Uses default_avatar as placeholder and error image when the caller gives none.
        loadImage(context, url, w, h, imageView, R.drawable.default_avatar);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImage(Context context, String url, int w, int h, ImageView imageView, int resouceID) {
        // override forces the decoded size to w×h pixels; for example, 100 and 100 give a 100×100
        // bitmap whatever the source size.
        RequestOptions options = new RequestOptions()
                .placeholder(resouceID)
                .error(resouceID)
                .override(w, h)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * 圆角加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageRounder(Context context, String url, ImageView imageView) {
        // Uses a default corner radius of 20 pixels.
        loadImageRounder(context, url, imageView, 20);
    }

    /**
     * 圆角加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageRounder(Context context, String url, ImageView imageView, int roundingRadius) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap;
        // in the opposite order the rounded corners could be cut away.
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(roundingRadius)));
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    /**
     * 圆角加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageRounder(Context context, String url, ImageView imageView, int roundingRadius, int resouceID) {
        RequestOptions options = new RequestOptions().placeholder(resouceID)
                .error(resouceID)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(roundingRadius)));
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);

    }

    /**
     * 加载网络圆形图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        // Glide.with throws for a destroyed activity, so the load is skipped when the context is a
        // finishing or destroyed Activity.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }
                // Activity.isDestroyed exists only from API 17, so older versions check
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }
            }
        }
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .circleCrop();
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    public static void loadImageCircle(Context context, String url, ImageView imageView, int resouceID) {
        RequestOptions options = new RequestOptions()
                .placeholder(resouceID)
                .error(resouceID)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .circleCrop();
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    public static void loadImageBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).asBitmap().load(bitmap).into(imageView);
    }

    public static void loadImagGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 获得url图片的bitmap
     *
     * @param context
     * @param url
     * @return
     */
    public static Bitmap getBitmap(final Context context, String url) {
        Bitmap bitmap = null;
        try {
            // submit(...).get() blocks until the load ends, and Glide rejects it on the main
            // thread. Any exception, including that one, leaves bitmap null.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .submit(120, 120).get();
        } catch (Exception e) {

        }
        return bitmap;
    }

    public static Bitmap getBitmap(final Context context, String url, int radius) {
        Bitmap bitmap = null;
        try {
            // radius is used as both width and height of the target, so 200 gives a circle-cropped
            // bitmap of at most 200×200.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .submit(radius, radius).get();
        } catch (Exception e) {

        }
        return bitmap;
    }

    public static File getFile(final Context context, String url) {
        File file = null;
        try {
            // SIZE_ORIGINAL downloads the source unscaled and returns the cached file. The call
            // blocks, and any failure returns null.
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {

        }
        return file;
    }

    /**
     * 模糊圆形加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageBlurRounder(Context context, String url, ImageView imageView) {
        // The image is decoded at 400×400, blurred with radius 10 and only then circle-cropped, so
        // the edge of the circle stays sharp.
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(400, 400)
                .transform(new MultiTransformation<Bitmap>(new BlurTransformation(10), new CircleCrop()));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param drawable
     * @param imageView
     */
    public static void loadImageRounder(Context context, Drawable drawable, ImageView imageView) {
        // Crops the drawable to a circle, with default_avatar as placeholder; no error image is
        // set.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .circleCrop();
        Glide.with(context).asBitmap().load(drawable).apply(options).into(imageView);
    }
}
