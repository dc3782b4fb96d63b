/*
 * Loads a network image into an ImageView through Glide, first center-cropping it and then
 * clipping it to a rounded rectangle with a radius per corner. The single-radius entry point
 * forwards to the four-corner one; CornersTransformation does the drawing and builds a cache id
 * from the radii so Glide keeps differently shaped results apart.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Arrays;

/**
 * 网络图片载入(Glide):居中裁剪后切圆角,半径单位为像素
 */
public class ImageLoader {

    public static void loadWithCornerRadius(String url, ImageView view, float radius) {
        loadWithCornerRadii(url, view, radius, radius, radius, radius);
    }

    /**
     * 四角各自的半径:左上、右上、右下、左下
     */
    public static void loadWithCornerRadii(String url, ImageView view, float topLeft, float topRight,
                                           float bottomRight, float bottomLeft) {
        Context context = view.getContext();
        // The transformations run in order, CenterCrop first, so corners are cut on the already
        // cropped bitmap.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new CenterCrop(context),
                        new CornersTransformation(context, topLeft, topRight, bottomRight, bottomLeft))
                .into(view);
    }

    private static class CornersTransformation extends BitmapTransformation {

        private final float[] radii;

        CornersTransformation(Context context, float topLeft, float topRight, float bottomRight, float bottomLeft) {
            super(context);
            // Path.addRoundRect reads eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left; x and y are equal here, so each
            // corner is a circular arc. Example: 8, 8, 0, 0 rounds only the top two corners.
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Reuses a pooled bitmap of the same size when Glide has one, otherwise allocates a
            // new one.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixels, so drawing the path copies the image only
            // inside the rounded outline; nothing is drawn outside it.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id must differ per radius set because Glide keys cached transformed images by
            // it; radius 8 on all corners gives CornersTransformation[8.0, 8.0, 8.0, 8.0, 8.0,
            // 8.0, 8.0, 8.0].
            return "CornersTransformation" + Arrays.toString(radii);
        }
    }
}
