/*
 * Animates a touch image view from its current zoom to a target zoom over 500 ms while moving the
 * focus point toward the view center. The constructor records the start state and puts the view
 * into the animating state. Each run eases the progress, rescales around the fixed bitmap point,
 * translates, corrects the translation and pushes the matrix, then reposts itself until progress
 * reaches 1, when the state returns to NONE.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cynenix.yourapp.gallery.TouchImageView;

public class ZoomAnimation implements Runnable {
    final TouchImageView view;
    private AccelerateDecelerateInterpolator interpolator;
    private long startTime;
    private float startZoom;
    private float endZoom;
    private boolean stretch;
    private float startX;
    private float startY;
    private PointF startPoint;
    private PointF endPoint;

    ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretch) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();
        TouchImageView.setState(view, TouchState.ANIMATE_ZOOM);
        this.startTime = System.currentTimeMillis();
        this.startZoom = TouchImageView.getNormalizedScale(view);
        this.endZoom = targetZoom;
        this.stretch = stretch;
        // The focus is kept in bitmap coordinates so it stays the same image point while the scale
        // changes; startPoint is where that point sits on screen now.
        PointF originalPointF = TouchImageView.touchToBitmap(view, focusX, focusY, false);
        this.startX = originalPointF.x;
        this.startY = originalPointF.y;
        this.startPoint = TouchImageView.bitmapToTouch(view, this.startX, this.startY);
        this.endPoint = new PointF(TouchImageView.getViewWidth(view) / 2, TouchImageView.getViewHeight(view) / 2);
    }

    private float interpolatedProgress() {
        // Elapsed time over 500 ms, clamped to 1 before easing; at 250 ms the fraction is 0.5, and
        // the accelerate-decelerate curve maps 0.5 to 0.5.
        float elapsed = ((float) (System.currentTimeMillis() - this.startTime)) / 500.0f;
        return this.interpolator.getInterpolation(Math.min(1.0f, elapsed));
    }

    private void translateTo(float t) {
        float targetX = this.startPoint.x + ((this.endPoint.x - this.startPoint.x) * t);
        float targetY = this.startPoint.y + ((this.endPoint.y - this.startPoint.y) * t);
        PointF currentPoint = TouchImageView.bitmapToTouch(this.view, this.startX, this.startY);
        Matrix matrix = TouchImageView.getTouchMatrix(this.view);
        // Shifts the image so the focus point lands on the straight-line position between its
        // start and the center for this t.
        matrix.postTranslate(targetX - currentPoint.x, targetY - currentPoint.y);
    }

    private double interpolatedZoom(float t) {
        // Returns a ratio against the current scale, not an absolute zoom: with startZoom 1,
        // endZoom 3, t 0.5 and a current scale of 1.5, the target 2 gives 2 / 1.5 ≈ 1.33.
        return ((double) (this.startZoom + ((this.endZoom - this.startZoom) * t))) / ((double) TouchImageView.getNormalizedScale(this.view));
    }

    @Override
    public void run() {
        float t = interpolatedProgress();
        double deltaScale = interpolatedZoom(t);
        TouchImageView.scaleImage(this.view, deltaScale, this.startX, this.startY, this.stretch);
        translateTo(t);
        // The order is scale, then move the focus, then fixTrans, all before the matrix
        // reaches the view.
        TouchImageView.fixTrans(this.view);
        this.view.setImageMatrix(TouchImageView.getTouchMatrix(this.view));
        if (TouchImageView.getTouchImageViewListener(this.view) != null) {
            TouchImageView.getTouchImageViewListener(this.view).onMove();
        }
        // Progress is clamped at 1, so the last frame lands exactly on the target zoom and ends
        // the loop.
        if (t < 1.0f) {
            TouchImageView.postOnAnimation(this.view, this);
        } else {
            TouchImageView.setState(this.view, TouchState.NONE);
        }
    }
}
