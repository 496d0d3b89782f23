package com.cynenix.yourapp.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.FlingRunnable;
import unnamed.ScaleListener;
import unnamed.TouchGestureListener;
import unnamed.TouchListener;
import unnamed.TouchState;

/**
 * ImageView with pinch, double-tap and fling zoom. The image is fitted to the view at scale 1;
 * normalizedScale is relative to that fit. The gesture helpers in unnamed reach the state below
 * through the static accessors.
 */
public class TouchImageView extends ImageView {

    /** Pinch zoom may overshoot the limits by these factors before it is animated back. */
    private static final float SUPER_MIN_MULTIPLIER = .75f;
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;

    /** Interface for a listener told of every change of the image's zoom or position. */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    Matrix matrix = new Matrix();
    float[] m = new float[9];
    TouchState state = TouchState.NONE;
    float normalizedScale = 1;
    float minScale = 1;
    float maxScale = 3;
    FlingRunnable fling;
    int viewWidth, viewHeight;
    /** Size of the image fitted to the view, at normalizedScale 1. */
    float matchViewWidth, matchViewHeight;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    GestureDetector.OnDoubleTapListener doubleTapListener;
    OnTouchListener userTouchListener;
    OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context) {
        super(context);
        setup(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, null));
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this, null));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        super.setOnTouchListener(new TouchListener(this, null));
    }

    /** The view always draws through the matrix, whatever scale type is asked for. */
    @Override
    public void setScaleType(ScaleType type) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWidth != getMeasuredWidth() || viewHeight != getMeasuredHeight()) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            fitImageToView();
        }
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom. Does nothing before the view
     * is set up and measured or without an image of known size (the ImageView constructor can set
     * a drawable before this class's fields exist).
     */
    private void fitImageToView() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
        matchViewWidth = scale * d.getIntrinsicWidth();
        matchViewHeight = scale * d.getIntrinsicHeight();
        normalizedScale = 1;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    float getImageWidth() {
        return matchViewWidth * normalizedScale;
    }

    float getImageHeight() {
        return matchViewHeight * normalizedScale;
    }

    /**
     * False when the image can't move further in that direction (negative: towards its left
     * edge), so the pager may turn the page; a 1px margin absorbs rounding.
     */
    public boolean canPanHorizontally(int direction) {
        matrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        if (getImageWidth() < viewWidth) {
            return false;
        } else if (x >= -1 && direction < 0) {
            return false;
        } else if (Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the image within the view: a larger image can't show a gap at its edges, a smaller one
     * can't leave the view.
     */
    void fixTrans() {
        matrix.getValues(m);
        float fixTransX = getFixTrans(m[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixTransY = getFixTrans(m[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /** Like fixTrans, but an image smaller than the view along an axis is centred on it. */
    private void fixScaleTrans() {
        fixTrans();
        matrix.getValues(m);
        if (getImageWidth() < viewWidth) {
            m[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        }
        if (getImageHeight() < viewHeight) {
            m[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        }
        matrix.setValues(m);
    }

    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0;
    }

    /** A drag moves an axis only when the image is larger than the view along it. */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * Multiplies the scale by deltaScale around the focus, clamped to min..max, or to the wider
     * super limits when stretching.
     */
    void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? SUPER_MIN_MULTIPLIER * minScale : minScale;
        float upperScale = stretchImageToSuper ? SUPER_MAX_MULTIPLIER * maxScale : maxScale;
        float origScale = normalizedScale;
        normalizedScale *= deltaScale;
        if (normalizedScale > upperScale) {
            normalizedScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (normalizedScale < lowerScale) {
            normalizedScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    /** View coordinates to drawable coordinates, optionally clipped to the drawable. */
    PointF touchToBitmap(float x, float y, boolean clipToBitmap) {
        matrix.getValues(m);
        float origW = getDrawable().getIntrinsicWidth();
        float origH = getDrawable().getIntrinsicHeight();
        float finalX = (x - m[Matrix.MTRANS_X]) * origW / getImageWidth();
        float finalY = (y - m[Matrix.MTRANS_Y]) * origH / getImageHeight();
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0), origW);
            finalY = Math.min(Math.max(finalY, 0), origH);
        }
        return new PointF(finalX, finalY);
    }

    /** Drawable coordinates to view coordinates. */
    PointF bitmapToTouch(float bx, float by) {
        matrix.getValues(m);
        float px = bx / getDrawable().getIntrinsicWidth();
        float py = by / getDrawable().getIntrinsicHeight();
        return new PointF(m[Matrix.MTRANS_X] + getImageWidth() * px, m[Matrix.MTRANS_Y] + getImageHeight() * py);
    }

    public static TouchState getState(TouchImageView v) { return v.state; }
    public static void setState(TouchImageView v, TouchState state) { v.state = state; }
    public static FlingRunnable getFling(TouchImageView v) { return v.fling; }
    public static void setFling(TouchImageView v, FlingRunnable fling) { v.fling = fling; }
    public static Matrix getTouchMatrix(TouchImageView v) { return v.matrix; }
    public static float[] getMatrixValues(TouchImageView v) { return v.m; }
    public static int getViewWidth(TouchImageView v) { return v.viewWidth; }
    public static int getViewHeight(TouchImageView v) { return v.viewHeight; }
    public static float getImageWidth(TouchImageView v) { return v.getImageWidth(); }
    public static float getImageHeight(TouchImageView v) { return v.getImageHeight(); }
    public static float getMinScale(TouchImageView v) { return v.minScale; }
    public static float getMaxScale(TouchImageView v) { return v.maxScale; }
    public static float getNormalizedScale(TouchImageView v) { return v.normalizedScale; }
    public static Context getViewContext(TouchImageView v) { return v.getContext(); }
    public static ScaleGestureDetector getScaleDetector(TouchImageView v) { return v.scaleDetector; }
    public static GestureDetector getGestureDetector(TouchImageView v) { return v.gestureDetector; }
    public static GestureDetector.OnDoubleTapListener getDoubleTapListener(TouchImageView v) { return v.doubleTapListener; }
    public static OnTouchListener getUserTouchListener(TouchImageView v) { return v.userTouchListener; }
    public static OnTouchImageViewListener getTouchImageViewListener(TouchImageView v) { return v.touchImageViewListener; }
    public static void fixTrans(TouchImageView v) { v.fixTrans(); }
    public static float getFixDragTrans(TouchImageView v, float delta, float viewSize, float contentSize) { return v.getFixDragTrans(delta, viewSize, contentSize); }
    public static void scaleImage(TouchImageView v, double deltaScale, float focusX, float focusY, boolean stretch) { v.scaleImage(deltaScale, focusX, focusY, stretch); }
    public static PointF touchToBitmap(TouchImageView v, float x, float y, boolean clip) { return v.touchToBitmap(x, y, clip); }
    public static PointF bitmapToTouch(TouchImageView v, float x, float y) { return v.bitmapToTouch(x, y); }
    public static void postOnAnimation(TouchImageView v, Runnable r) { ViewCompat.postOnAnimation(v, r); }
}
