/*
 * Shows either a bundled disconnected-screen bitmap or frames from a ThreadSafeBitmap, and hands a
 * RenderThread a destination rectangle derived from a transform matrix. Within that matrix, scale
 * runs from 1/8 to 1 and, after clamping, the rectangle stays inside the bitmap's pixel space. One
 * finger drags and two fingers pinch. Each move rebuilds drawMatrix from startMatrix, which is
 * captured at gesture start, clamps it, and copies it into displayMatrix. updateRenderRect turns
 * displayMatrix into the rectangle and into a zoom level from 1.0 to 8.0 that is reported to the
 * ZoomChangeListener. After release a BounceBackThread runs, and touchMode AutoMove makes touches
 * be ignored until touchMode changes.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.brisalor.ffmpeg.core.ThreadSafeBitmap;

import java.math.BigDecimal;

/**
 * SurfaceView showing the video frame, with pinch zoom and drag support.
 * 
 */
public class WatchSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private RenderThread renderThread = null;
    private final int tapSlop = 12;
    private final int dragSlop = 83;

    Bitmap frameBitmap = null;
    ThreadSafeBitmap frameSource = null;
    /**
     * Static, so a single lock is shared by all instances; it guards the assignment of
     * frameSource.
     */
    static final byte[] frameLock = new byte[0];
    /**
     * Idle means the placeholder is shown, so gestures do not move it and saveSnapshot returns
     * null; streaming means a frame source is attached.
     */
    private int streamState = 0;
    public final int stateIdle = 0;
    public final int stateStreaming = 1;
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * A maximum zoom of 8 means the matrix scale may shrink to 1/8. edgeDamping lets a drag past
     * an edge move at one tenth of the finger's speed.
     */
    private float maxZoom = 8.0f;
    private float minZoom = 1 / maxZoom;
    private float edgeDamping = 0.1f;
    

    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Finger spacing when the second finger went down, used as the baseline for every pinch move.
     */
    private float startPinchDistance = 1.0f;
    /**
     * Zoom level shown to users, 1.0 to 8.0, derived from the matrix scale by applyZoomFraction.
     */
    private double zoomScale = 1.0;
    private PointF zoomCenter = new PointF();
    /**
     * displayMatrix is the committed transform that rendering uses. drawMatrix is the working copy
     * for the current move. startMatrix is the snapshot from gesture start, so each move applies
     * the total displacement once instead of adding it up.
     */
    Matrix displayMatrix = new Matrix();
    private Matrix drawMatrix = new Matrix();
    private Matrix startMatrix = new Matrix();
    
    MoveState touchMode =  MoveState.None;
 
    private View.OnClickListener clickListener = null;
    private ZoomChangeListener zoomListener = null;
    private long touchDownTime = 0;

    /**
     * Instantiates a new scroll zoom out surface view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public WatchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        streamState = stateIdle;
        // The placeholder is shown until attachFrameSource supplies a real frame.
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off_disconnect_screen);
        displayMatrix = new Matrix();
    }


    /**
     * Distance between the first two pointers; callers invoke it only when a second pointer
     * exists.
     */
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }
    


    /**
     * The listener hears only real changes, so repeated moves at the same rounded zoom do not call
     * it.
     */
    private void setZoomScale(double scale) {
        if (zoomScale != scale) {
            zoomScale = scale;
            if (zoomListener != null) {
                zoomListener.onZoomChanged(zoomScale);
            }
        }
    }

    /**
     * Maps matrix scale s to 1 + (1 - s) * 8, rounded half-up to one decimal: s 1 gives 1.0, s 0.5
     * gives 5.0, s 0.125 gives 8.0.
     */
    private void applyZoomFraction(float fraction) {
        double scale = 1.0f + (1.0f - fraction) * maxZoom;
        setZoomScale(new BigDecimal(scale).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Converts a finger displacement into bitmap units by multiplying it by the current scale, so
     * at scale 0.5 a 100 px drag moves the rectangle 50 px. The part of a move that would push an
     * edge past the bitmap is damped to 10%.
     */
    private void translateImage(float translateX, float translateY) {
        int imgWidth = frameBitmap.getWidth();
        int imgHeight = frameBitmap.getHeight();
        float[] tMatrix = new float[9];
        drawMatrix.getValues(tMatrix);
        translateX *= tMatrix[Matrix.MSCALE_X];
        translateY *= tMatrix[Matrix.MSCALE_X];
        float frameLeft = tMatrix[Matrix.MTRANS_X];
        float frameTop = tMatrix[Matrix.MTRANS_Y];
        float frameRight = frameLeft + imgWidth * tMatrix[Matrix.MSCALE_X];
        float frameBottom = frameTop + imgHeight * tMatrix[Matrix.MSCALE_Y];       
            if ((frameLeft + translateX < 0) && (translateX < 0)) {
            if (frameLeft < 0) {
                // Already past the edge, so the whole move is damped.
                translateX *= edgeDamping;
            }else {
                // Only the overshoot is damped. Example: left 20, move -50 gives -30 * 0.1 = -3,
                // then minus 20 is -23, leaving the left edge at -3 instead of -30.
                translateX += frameLeft;
                translateX *= edgeDamping;
                translateX -= frameLeft;
            }
        }
        else if ((frameRight + translateX > imgWidth) && (translateX > 0)) {
            if (frameRight > imgWidth) {
                translateX *= edgeDamping;
            }else {
                translateX -= (imgWidth - frameRight);
                translateX *= edgeDamping;
                translateX += (imgWidth - frameRight);
            }
        }

        if ((frameTop + translateY < 0) && (translateY < 0)) {
            if (frameTop < 0) {
                translateY *= edgeDamping;
            }else {
                translateY += frameTop;
                translateY *= edgeDamping;
                translateY -= frameTop;
            }
        }
        else if ((frameBottom + translateY > imgHeight) && (translateY > 0)) {
            if (frameBottom > imgHeight) {
                translateY *= edgeDamping;
            }else {
                translateY -= (imgHeight - frameBottom);
                translateY *= edgeDamping;
                translateY += (imgHeight - frameBottom);
            }
        }
        drawMatrix.postTranslate(translateX, translateY);
    }

    /**
     * Midpoint of the two fingers, used as the pivot for pinch scaling.
     */
    private void updateZoomCenter(MotionEvent event) {
        float centerX = event.getX(0) + event.getX(1);
        float centerY = event.getY(0) + event.getY(1);
        zoomCenter.set(centerX / 2, centerY / 2);
    }

    /**
     * A scale above 1 resets to the identity matrix, which means full frame at the origin. A scale
     * below 1/8 is raised to 1/8 and the translation is kept. Because it always returns true, the
     * caller always clamps and commits.
     */
    private boolean clampZoom() {
        float[] matrixValues = new float[9];
        drawMatrix.getValues(matrixValues);
        if (matrixValues[Matrix.MSCALE_X] > 1.0f) {
            drawMatrix = new Matrix();
        }       
        if (matrixValues[Matrix.MSCALE_X] < minZoom) {
            matrixValues[Matrix.MSCALE_X] = minZoom;
            matrixValues[Matrix.MSCALE_Y] = minZoom;
            drawMatrix.setValues(matrixValues);
        }
        return true;
    }

    /**
     * Shifts the rectangle back inside the bitmap by its overhang, e.g. a left of -15 moves it
     * +15. Once clampZoom has capped the scale at 1, the rectangle is no wider than the bitmap, so
     * only one side per axis can overhang. The drag path does not call this, so a damped overrun
     * stays in displayMatrix.
     */
    private void clampPosition() {
        int imgWidth = frameBitmap.getWidth();
        int imgHeight = frameBitmap.getHeight();

        float[] tMatrix = new float[9];
        drawMatrix.getValues(tMatrix);

        float frameLeft = tMatrix[Matrix.MTRANS_X];
        float frameTop = tMatrix[Matrix.MTRANS_Y];
        float frameRight = frameLeft + imgWidth * tMatrix[Matrix.MSCALE_X];
        float frameBottom = frameTop + imgHeight * tMatrix[Matrix.MSCALE_Y];

        float translateX = 0;
        float translateY = 0;
        
        if (frameLeft < 0) {
            translateX = 0 - frameLeft;            
        }else if (frameRight > imgWidth) {
            translateX = imgWidth - frameRight;
        }

        if (frameTop < 0) {
            translateY = 0 - frameTop;
        }else if(frameBottom > imgHeight){
            translateY = imgHeight - frameBottom;
        }
        drawMatrix.postTranslate(translateX, translateY);
    }

    private void commitTransform() {        
        displayMatrix.set(drawMatrix);
        updateRenderRect();
    }

    /**
     * Update the draw rectangle according to the display matrix.
     */
    final void updateRenderRect() {
        // Without a render thread, nothing is drawn and no zoom level is reported.
        if (renderThread == null) {
            return;
        }
        float[] transformValues = new float[9];
        displayMatrix.getValues(transformValues);
        int left = (int) transformValues[Matrix.MTRANS_X];
        int top = (int) transformValues[Matrix.MTRANS_Y];
        // The rectangle is the translation plus the bitmap size times the scale, truncated to int.
        int right = left + (int) (frameBitmap.getWidth() * transformValues[Matrix.MSCALE_X]);
        int bottom = top + (int) (frameBitmap.getHeight() * transformValues[Matrix.MSCALE_Y]);
        renderThread.setDstRect(new Rect(left, top, right, bottom));
        applyZoomFraction(transformValues[Matrix.MSCALE_X]);
    }

    /**
     * Reset display and draw matrices
     */
    public void resetMatrices() {
        // Unlike refreshDisplay, this resets zoomScale directly, so the listener is not told and
        // the render rectangle is left as it was.
        displayMatrix = new Matrix();
        drawMatrix = new Matrix();
        startMatrix = new Matrix();
        zoomScale = 1.0;
    }

    public void setZoomListener(ZoomChangeListener listener) {
        zoomListener = listener;
    }



    /**
     * Attach the bitmap source
     * 
     * @param source
     *            The bitmap source to attach
     */
    public void attachFrameSource(ThreadSafeBitmap source) {
        // Only the frameSource assignment is made under frameLock; the state and frameBitmap are
        // set before the lock is taken.
        streamState = stateStreaming;
        frameBitmap = source.getBitmap();
        synchronized (frameLock) {
            frameSource = source;
        }
    }

    /**
     * Refresh the display
     */
    public void refreshDisplay() {
        // Pushes the identity transform to the render thread, which also reports zoom 1.0 through
        // updateRenderRect.
        displayMatrix = new Matrix();
        drawMatrix = new Matrix();
        startMatrix = new Matrix();
        updateRenderRect();
         
    }

    /**
     * Start rendering the scaled animation
     */
    public void startRendering() {
        // At most one thread is created. Its source rectangle uses the last size from
        // surfaceChanged, or 0 by 0 if none has arrived yet; surfaceChanged replaces it later.
        if (renderThread == null) {
            renderThread = new RenderThread(this, this);
            renderThread.setSrcRect(new Rect(0, 0, surfaceWidth, surfaceHeight));
            renderThread.start();
        }
    }

    /**
     * Stop rendering the scaled animation
     */
    public void stopRendering() {
        if (renderThread != null) {
            // Clears the running flag and interrupts the thread, then drops the reference without
            // waiting, so the thread may still be ending when this returns.
            renderThread.running = false;
            renderThread.interrupt();
            renderThread = null;
        }
    }
    
    /**
     * Switches to the placeholder, gives the thread a null rectangle and reports zoom 1; the
     * matrices are left as they were.
     */
    public void showDisconnectedScreen() {
        streamState = stateIdle;
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off_disconnect_screen);
        if (renderThread != null) {
            renderThread.setDstRect(null);
        }
        setZoomScale(1);
        
    }

    /**
     * Save the current preview image to file and return the file path if
     * successful.
     * 
     * @return The file path, or null if not successful
     */
    public String saveSnapshot() {
        if (streamState == stateIdle) {
            return null;
        }
        String filePath = AppUtils.getDcimPath() + "/" + "Vistaview";
        String fileName = AppUtils.getTimestampForFileName();
        Logger.info("NORA","path="+filePath+" name="+fileName);
        // A copy is saved and then recycled, so the live frameBitmap is never recycled here.
        Bitmap img = frameBitmap.copy(frameBitmap.getConfig(), frameBitmap.isMutable());
        String pathName = AppUtils.saveBitmapAsJpeg(filePath, fileName, img); 
        img.recycle();
        return pathName;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a zoom listener every touch is refused, including taps meant for the click
        // listener.
        if (zoomListener == null) {
            return false;
        }
        // While bounce-back runs, touches are consumed and ignored.
        if(touchMode == MoveState.AutoMove)
        	return true;
        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP from any finger
        // match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            touchDownTime = System.currentTimeMillis();
            touchMode = MoveState.Drag;
            touchDownX = event.getX();
            touchDownY = event.getY();
            // The gesture starts from the committed transform.
            startMatrix.set(displayMatrix);              
            break;
        case MotionEvent.ACTION_POINTER_DOWN:             
            touchMode = MoveState.Zoom;           
            startPinchDistance = pointerDistance(event);
            startMatrix.set(displayMatrix);
            updateZoomCenter(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves only act while streaming, but DOWN and UP are still tracked, so a tap on the
            // placeholder still reaches the click listener.
            if (streamState == stateStreaming) {
                if (touchMode == MoveState.Zoom) {
                    drawMatrix.set(startMatrix);                 
                    float nowPinchDistance = pointerDistance(event);
                    // Spreading the fingers makes the current distance larger and the scale below
                    // 1, which shrinks the visible rectangle and so zooms in. Example: 200 to 400
                    // gives 0.5, which is zoom 5.0.
                    float scale = startPinchDistance / nowPinchDistance;
                    drawMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);                  
                    if (clampZoom()) {
                        clampPosition();
                        commitTransform();
                    }                                    
                }else if (touchMode == MoveState.Drag) {
                    drawMatrix.set(startMatrix);
                    // The displacement is measured from the down point and inverted, so moving the
                    // finger right shifts the visible rectangle left.
                    translateImage(touchDownX - event.getX(), touchDownY - event.getY());
                    commitTransform();
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
        	// Lifting one finger of a pinch ends the gesture; moves from the remaining finger are
        	// ignored while AutoMove is set.
        	touchMode = MoveState.AutoMove;
           
            new BounceBackThread(this).start();
            break;
        case MotionEvent.ACTION_UP:

            // A tap is any release within 200 ms of the first down, regardless of movement;
            // bounce-back still starts afterwards.
            if (System.currentTimeMillis() - touchDownTime < 200) {
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
            }
            
            touchMode = MoveState.AutoMove;
            new BounceBackThread(this).start();       
        default:
            break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Kept so that taps found in onTouchEvent can be delivered, since this class consumes the
        // touch events itself.
        clickListener = listener;
        super.setOnClickListener(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int format, int w, int h) {
        // The size is saved so that a RenderThread started later gets the correct source
        // rectangle.
        surfaceWidth = w;
        surfaceHeight = h;
        if (renderThread != null) {
            renderThread.setSrcRect(new Rect(0, 0, w, h));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
