/*
 * Glide transformation that draws a bitmap with rounded corners onto a same-sized ARGB_8888
 * bitmap, with the corner radius given in dp.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedTransformation extends BitmapTransformation {

    private float radiusPx;

    /**
     * 传入的dp值
     */
    public RoundedTransformation(final Context context, int dp) {
        super(context);
        // The radius is converted to pixels with the system display density: 4 dp at density 2.0
        // gives 8 px.
        radiusPx = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }

        // A pooled bitmap is reused when available, else a new one is allocated; outWidth and
        // outHeight are not used, so the output keeps the source size.
        Bitmap canvasBitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Filling a rounded rectangle the size of the bitmap with a shader of the source copies
        // the image everywhere except outside the corner arcs.
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        return canvasBitmap;
    }

    @Override
    public String getId() {
        // The cache key includes the rounded radius, so different radii are cached apart, while
        // 8.4 px and 8 px share a key.
        return getClass().getName() + Math.round(radiusPx);
    }
}
