/*
 * Thin helpers: three entry points decode a drawable resource through BitmapFactory with the
 * context's resources, and recycle frees a bitmap's pixels.
 */
package com.belvelor.phonepe.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes drawable resources to bitmaps and frees them. */
public final class BitmapLoader {
    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decode(Context context, int resId) {
        // Same result as decodeResource; BitmapFactory returns null when the resource can't be
        // decoded.
        return decodeResource(context, resId);
    }

    public static Bitmap load(Context context, int resId) {
        return decodeResource(context, resId);
    }

    /** A null or recycled bitmap is ignored. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // After this call the bitmap can no longer be drawn.
            bitmap.recycle();
        }
    }
}
