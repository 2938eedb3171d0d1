/*
 * Draws the view's drawable as a bitmap that fills a rounded rectangle the size of the view, with
 * corners of cornerRadius pixels. onDraw turns the drawable into a bitmap through
 * drawableToBitmap, wraps it in a clamped BitmapShader scaled by a width ratio, and paints the
 * view bounds through it. The matrix and anti-aliased paint fields are reused on every draw, while
 * a new shader is built each time.
 */
package com.ralsator.eduol.widget.pedant.imagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * Corner radius in pixels, used for both the x and y radius of the rounded rectangle.
     */
    private int cornerRadius = 10;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    public RoundImageView(Context context) {
        this(context, null);
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);//抗锯齿
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Bitmap b =  drawableToBitmap(getDrawable());
        // CLAMP repeats the edge pixels wherever the scaled bitmap is smaller than the view.
        shader = new BitmapShader(b , Shader.TileMode.CLAMP, Shader.TileMode.CLAMP); // 伸展、拉高类型
        float scale = 1.0f;
        // The scale comes from width alone and is applied to both axes: a 200x300 bitmap in a
        // 100x100 view gives 0.5, so the image is drawn 100x150 and its lower part falls outside
        // the rectangle.
        if (b.getWidth() != getWidth() || b.getHeight() != getHeight()) {
            //如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例
            scale = getWidth() * 1.0f / b.getWidth();
            // 设置缩放比例
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rect = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
    private Bitmap drawableToBitmap(Drawable drawable) {
        int bitmapWidth;
        int bitmapHeight;
        // Bitmap drawables hand back their own bitmap; any other drawable is rendered into a new
        // ARGB_8888 bitmap below.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports zero or less, so the view's own size is used
        // for the bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0){
            bitmapWidth = getWidth();
        }else {
            bitmapWidth = drawable.getIntrinsicWidth();
        }
        if(drawable.getIntrinsicHeight() <= 0){
            bitmapHeight = getHeight();
        }else {
            bitmapHeight = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable.draw(canvas);
        return bitmap;
    }
}
