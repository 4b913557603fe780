package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory, which no registry serves: makes
 * marker images from a resource or from a view. fromResource reads the application's resources,
 * whose context is taken from the first MapView created (the app calls no SDK initializer).
 */
public final class BitmapDescriptorFactory {

    /** Application context, set by the MapView constructor. */
    static Context appContext;

    private BitmapDescriptorFactory() {
    }

    /** Decodes a bitmap resource (PNG/JPEG/WebP) with BitmapFactory. */
    public static BitmapDescriptor fromResource(int resId) {
        if (appContext == null) {
            throw new IllegalStateException("fromResource needs a MapView to have been created");
        }
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);
        if (bitmap == null) {
            throw new IllegalArgumentException("resource 0x" + Integer.toHexString(resId)
                    + " is not a bitmap");
        }
        return new BitmapDescriptor(bitmap);
    }

    /** Measures the view at its wanted size, lays it out and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("view measured " + width + "x" + height);
        }
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
