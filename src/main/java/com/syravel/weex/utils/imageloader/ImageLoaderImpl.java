/*
 * Loads images into ImageViews with Glide. Each public overload turns its extra arguments
 * (placeholder, error image, size, circle transform) into a RequestOptions and hands it to one
 * private method that runs the request. The url is an Object, so anything Glide's load accepts can
 * be passed.
 */
package com.syravel.weex.utils.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syravel.baselibrary.utils.glideu.GlideCircleTransform;

/**
 * Loads pictures into views with Glide.
 */
public class ImageLoaderImpl {

    private static final ImageLoaderImpl INSTANCE = new ImageLoaderImpl();

    public static ImageLoaderImpl getInstance() {
        return INSTANCE;
    }

    public void load(ImageView iv, Object url) {
        load(iv, url, new RequestOptions());
    }

    public void load(ImageView iv, Object url, GlideCircleTransform transform) {
        load(iv, url, new RequestOptions().transform(transform));
    }

    public void load(ImageView iv, Object url, int width, int height, GlideCircleTransform transform) {
        // override fixes the decoded size in pixels instead of letting Glide size the image to the
        // view.
        load(iv, url, new RequestOptions().override(width, height).transform(transform));
    }

    public void load(ImageView iv, Object url, int errorImg, int width, int height, GlideCircleTransform transform) {
        load(iv, url, new RequestOptions().error(errorImg).override(width, height).transform(transform));
    }

    /**
     * The placeholder shows while the image loads, and the error resource shows when the load
     * fails.
     */
    public void load(ImageView iv, Object url, int placeholder, int errorImg, int width, int height, GlideCircleTransform transform) {
        load(iv, url, new RequestOptions().placeholder(placeholder).error(errorImg).override(width, height).transform(transform));
    }

    public void load(ImageView iv, Object url, int width, int height) {
        load(iv, url, new RequestOptions().override(width, height));
    }

    public void load(ImageView iv, Object url, int errorImg, int width, int height) {
        load(iv, url, new RequestOptions().error(errorImg).override(width, height));
    }

    public void load(ImageView iv, Object url, int placeholder, int errorImg, int width, int height) {
        load(iv, url, new RequestOptions().placeholder(placeholder).error(errorImg).override(width, height));
    }

    private void load(ImageView iv, Object url, RequestOptions options) {
        // The request is tied to the view's context, and loading into a view that already has a
        // request replaces the old one, so reused rows show the newest image.
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }
}
