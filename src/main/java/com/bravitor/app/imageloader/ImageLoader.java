/*
 * Static helpers that start Glide requests into an ImageView for remote URLs, raw or drawable
 * resource ids and files, each with its own decode type, scaling and placeholders; one helper
 * clears Glide's memory cache. No state is kept apart from the shared options.
 */
package com.bravitor.app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bravitor.app.R;

import java.io.File;

/**
 * UI控件使用图片加载工具类
 */
public class ImageLoader {

    /**
     * Used only by loadImageViewNormal: the same drawable shows while loading and on error, and
     * RESOURCE keeps only the decoded, transformed result on disk, not the original data.
     */
    private static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.splash_img_)
            .error(R.drawable.splash_img_)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * 加载网址url图片
     *
     * @param iv         图像
     * @param urlpicture 网址
     */
    public static void loadUrl(final ImageView iv, String urlpicture) {


        // An empty or null URL returns before Glide is called, so the view keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(urlpicture)) return;

        GlideApp.with(iv).
                asBitmap()
                .load(urlpicture)
                .placeholder(R.color.color_white)
                .error(R.color.color_white)
                .fallback(R.color.color_white)
                .fitCenter()
                .into(iv);
    }

    /**
     * 加载网址url图片(圆角)
     *
     * @param iv         图像
     * @param urlpicture 网址
     * @param radius     裁剪圆角弧度
     */
    public static void loadRoundImage(Context context, ImageView iv, String urlpicture, float radius) {


        if (TextUtils.isEmpty(urlpicture)) return;

        RequestBuilder<Bitmap> bitmapRequestBuilder = GlideApp
                .with(iv)
                .asBitmap()
                .load(urlpicture)
                .centerCrop()
                .error(R.color.color_white)
                .placeholder(R.color.color_white)
                .fallback(R.color.color_white);
        // The bitmap goes to CircularBitmapImageViewTarget, which wraps it in a rounded drawable;
        // centerCrop runs first, so the rounding applies to the cropped bitmap.
        bitmapRequestBuilder.into(new CircularBitmapImageViewTarget(context, iv, radius));
    }


    /**
     * 加载本地GIF图片
     *
     * @param iv            图像控件
     * @param mipmapGifRsid 本地gif文件
     */
    public static void loadGif(ImageView iv, int mipmapGifRsid) {
        // A resource id of 0 never names a resource, so it is treated as nothing to load.
        if (mipmapGifRsid == 0) return;
        GlideApp.with(iv).
                asGif()
                .load(mipmapGifRsid)
                .fitCenter()
                .into(iv);
    }


    /**
     * 加载网络GIF图片
     *
     * @param iv  图像控件
     * @param url 网络
     */
    public static void loadGif(ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(iv).
                asGif()
                .load(url)
                .centerCrop()
                .into(iv);
    }

    /**
     * 抓取本地资源图片
     *
     * @param sourceId  本地资源id
     * @param ivPicture 图像控件
     */
    public static void loadLocalImage(int sourceId, ImageView ivPicture) {
        GlideApp.with(ivPicture)
                .load(sourceId)
                .into(ivPicture);
    }

    /**
     * 加载SDCard图片
     *
     * @param iv       图像
     * @param filepath sd卡路径
     */
    public static void loadSDCardPicture(ImageView iv, String filepath) {
        File file = new File(filepath);
        // Uses plain Glide with no placeholder; a null path throws NullPointerException from the
        // File constructor before any request starts.
        Glide.with(iv).asBitmap().load(file).into(iv);

    }

    /**
     * 加载网址url图片（带占位图、淡入效果和缩略图）
     *
     * @param context
     * @param url
     * @param image
     */
    public static void loadImageViewNormal(Context context, String url, ImageView image) {

        // Cross-fades over 100 ms; the thumbnail request loads the same URL without the shared
        // options and is shown until the full request finishes.
        GlideApp
                .with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .thumbnail(Glide.with(context).load(url))
                .into(image);

    }


    /**
     * 清除图片内存缓存  必须在UI线程中调用
     *
     * @param context
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // returns without clearing anything.
            if (Looper.myLooper() == Looper.getMainLooper()) {  //UI线程
                //Glide 即可清理内存缓存
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
