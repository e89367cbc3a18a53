/*
 * Shows a bitmap in an ImageView through a transformation matrix. The image is first scaled to fit
 * the screen and centered, and the touch listener then pans and zooms it. On request, the square
 * under the crop frame is cut out and passed back as JPEG bytes. The constructor's order matters:
 * it applies the fit scale, then adds the centering translation, and only then pushes matrix to
 * the view. Gestures and cropping share matrix, so a crop uses the last transform the user left.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageZoomHelper {
    private DisplayMetrics metrics;
    ImageView imageView;
    private Bitmap bitmap;
    /**
     * Scale set by fitImage, capped at 1 so small bitmaps are never enlarged.
     */
    private float fitScale;
    private ByteArrayCallback callback = null;
    /**
     * Crop source region in bitmap pixels, reused by each crop.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Bounds on the absolute scale in the candidate matrix, including the fit scale; isZoomValid
     * checks them.
     */
    private float minZoom = 0.1F;
    private float maxZoom = 10.0F;
    float startX = 0.0F;
    float startY = 0.0F;
    /**
     * Finger spacing at the pinch's second touch; zoom divides the current spacing by this value.
     */
    float oldDist = 1.0F;
    PointF midPoint = new PointF();
    /**
     * matrix is what the view shows, savedMatrix is the snapshot at gesture start, and workMatrix
     * is the candidate being built.
     */
    Matrix matrix = new Matrix();
    Matrix workMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    TouchMode mode;
    private Context context;
    private RelativeLayout layout;

    public ImageZoomHelper(DisplayMetrics metrics, ImageView imageView, Bitmap bitmap, ByteArrayCallback callback, Context context, RelativeLayout layout) {
        this.mode = TouchMode.None;
        this.metrics = metrics;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.callback = callback;
        this.context = context;
        this.layout = layout;
        Log.e("", "ImageViewHelper");
        this.setupTouchListener();
        fitImage();
        this.centerImage();
        this.imageView.setImageMatrix(this.matrix);
    }

    /**
     * Renders the drawable into a new bitmap at its intrinsic size. Opaque drawables (getOpacity()
     * == -1, PixelFormat.OPAQUE) get RGB_565; all others get ARGB_8888.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap result = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    private InputStream toInputStream(byte[] bytes) {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        return stream;
    }

    // Maps the crop frame's position back into bitmap coordinates and cuts that square out
    private void cropAndCallback(InputStream stream) {
        float[] values = new float[9];
        Matrix imageMatrix = this.imageView.getImageMatrix();
        imageMatrix.getValues(values);
        float size = this.context.getResources().getDimension(R.dimen.account_edit_photo);
        // values[0] and values[4] are the x and y scale, and values[2] and values[5] are the x and
        // y translation. Removing the translation and dividing by the scale turns the frame's
        // screen position into bitmap pixels. Example: left 50, translation -100 and scale 0.5
        // give 300.
        float left = ((float) this.layout.getLeft() - values[2]) / values[0];
        float top = ((float) this.layout.getTop() - values[5]) / values[4];
        // The frame is size pixels on screen, so it covers size / scale bitmap pixels; a 300-pixel
        // frame at scale 0.5 spans 600.
        float right = left + size / values[0];
        float bottom = top + size / values[4];
        this.visibleRect.set((int) left, (int) top, (int) right, (int) bottom);
        Rect destRect = new Rect();
        destRect.set(0, 0, (int) size, (int) size);
        Bitmap cropped = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        // The white fill makes any part of the frame that lies outside the bitmap come out white.
        canvas.drawColor(-1);
        Paint paint = new Paint();
        paint.setColor(-1);
        canvas.drawBitmap(this.bitmap, this.visibleRect, destRect, paint);
        canvas.save();
        // The source bitmap is recycled here, so it must not be drawn again after a crop.
        this.bitmap.recycle();
        byte[] jpeg = this.bitmapToJpeg(cropped);
        byte[] downsampled = PhotoUtils.downsampleJpeg(jpeg);
        this.callback.onBytesReceived(downsampled);
        cropped.recycle();
    }

    private byte[] bitmapToJpeg(Bitmap source) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        return bytes;
    }

    final float fingerSpacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    final void updateMidPoint(MotionEvent event) {
        float sumX = event.getX(0) + event.getX(1);
        float sumY = event.getY(0) + event.getY(1);
        this.midPoint.set(sumX / 2.0F, sumY / 2.0F);
    }

    /**
     * Reads the x scale of workMatrix, so call it only after the candidate is built; both bounds
     * are inclusive.
     */
    final boolean isZoomValid() {
        float[] values = new float[9];
        this.workMatrix.getValues(values);
        return !(values[0] < this.minZoom) && !(values[0] > this.maxZoom);
    }

    public float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    public void fitImage() {
        // Example: a 2160 by 2880 bitmap on a 1080 by 1920 screen gives 0.5 and about 0.667, so
        // fitScale is 0.5. A 540 by 960 bitmap gives 2.0 and 2.0, which is capped to 1.
        float widthScale = (float) this.metrics.widthPixels / (float) this.bitmap.getWidth();
        float heightScale = (float) this.metrics.heightPixels / (float) this.bitmap.getHeight();
        this.fitScale = Math.min(widthScale, heightScale);
        if (this.fitScale > 1.0F) {
            this.fitScale = 1.0F;
        }

        this.matrix.postScale(this.fitScale, this.fitScale);
    }

    public void computeMidPoint(PointF point, MotionEvent event) {
        float sumX = event.getX(0) + event.getX(1);
        float sumY = event.getY(0) + event.getY(1);
        point.set(sumX / 2.0F, sumY / 2.0F);
    }

    public void translateToCenter(boolean horizontal, boolean vertical) {
        float dx = 0.0F;
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(this.matrix);
        // Mapping the bitmap bounds through a copy of matrix gives the image's current on-screen
        // rectangle without changing matrix.
        RectF rect = new RectF(0.0F, 0.0F, (float) this.bitmap.getWidth(), (float) this.bitmap.getHeight());
        tempMatrix.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float dy;
        if (vertical) {
            float screenHeight = (float) this.metrics.heightPixels;
            if (height < screenHeight) {
                // An image shorter than the screen is centered; at height 1440 and top 0 on a 1920
                // screen, dy is 240. A taller image is only shifted so that no gap shows at the
                // top or bottom.
                dy = (screenHeight - height) / 2.0F - rect.top;
            } else if (rect.top > 0.0F) {
                dy = -rect.top;
            } else if (rect.bottom < screenHeight) {
                dy = (float) this.imageView.getHeight() - rect.bottom;
            } else {
                dy = 0.0F;
            }
        } else {
            dy = 0.0F;
        }

        if (horizontal) {
            float screenWidth = (float) this.metrics.widthPixels;
            if (width < screenWidth) {
                dx = (screenWidth - width) / 2.0F - rect.left;
            } else if (rect.left > 0.0F) {
                dx = -rect.left;
            } else if (rect.right < screenWidth) {
                dx = screenWidth - rect.right;
            }
        }

        this.matrix.postTranslate(dx, dy);
    }

    public void centerImage() {
        this.translateToCenter(true, true);
    }

    public void setupTouchListener() {
        imageView.setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * The crop itself draws from the bitmap given to the constructor, mapped through the view's
     * current image matrix.
     */
    public void cropImage() {
        Drawable drawable = this.imageView.getDrawable();
        Bitmap source = this.drawableToBitmap(drawable);
        InputStream stream = this.toInputStream(this.bitmapToJpeg(source));
        this.cropAndCallback(stream);
    }
}
