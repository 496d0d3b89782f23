package unnamed;

import android.graphics.Matrix;

import com.cynenix.yourapp.gallery.TouchImageView;

/**
 * A Runnable that animates the <code>TouchImageView</code> during a fling.
 * <p>
 * onFling() creates an instance of FlingRunnable with the velocity of the fling,
 * which is then posted to the view. The runnable uses a <code>FlingScroller</code>
 * to calculate the next scroll position (current X and Y coordinates) as the view is flung. If the FlingScroller finishes scrolling,
 * it means we've reached the end of the fling and must stop the fling operation. If the FlingScroller has not finished scrolling,
 * we use the new X and Y coordinates to calculate a new translation for the <code>TouchImageView</code> Matrix.
 * <p>
 * We then post this runnable to the view again to continue the fling operation at
 * the next frame.
 */
public class FlingRunnable implements Runnable {

    /**
     * Last position reported by the scroller. run() moves the matrix by the difference from it,
     * because postTranslate is relative, not absolute.
     */
    int lastX;
    int lastY;

    final TouchImageView view;

    FlingScroller scroller;

    FlingRunnable(TouchImageView view, int velocityX, int velocityY) {
        this.view = view;
        TouchImageView.setState(view, TouchState.FLING);

        scroller = new FlingScroller(view, TouchImageView.getViewContext(view));

        TouchImageView.getTouchMatrix(view).getValues(TouchImageView.getMatrixValues(view));

        int startX = (int) TouchImageView.getMatrixValues(view)[Matrix.MTRANS_X];
        int startY = (int) TouchImageView.getMatrixValues(view)[Matrix.MTRANS_Y];

        int minX, maxX, minY, maxY;

        // An axis can move only when the image is larger than the view along it. For example, view
        // width 1000 and image width 1500 give minX -500 and maxX 0. Otherwise min and max both
        // equal the start, so that axis stays put.
        if (TouchImageView.getImageWidth(view) > TouchImageView.getViewWidth(view)) {
            minX = TouchImageView.getViewWidth(view) - (int) TouchImageView.getImageWidth(view);
            maxX = 0;
        } else {
            minX = maxX = startX;
        }

        if (TouchImageView.getImageHeight(view) > TouchImageView.getViewHeight(view)) {
            minY = TouchImageView.getViewHeight(view) - (int) TouchImageView.getImageHeight(view);
            maxY = 0;
        } else {
            minY = maxY = startY;
        }

        scroller.fling(startX, startY, velocityX, velocityY, minX,
                maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    /**
     * Sets the state to NONE and stops the scroller. Once run() has seen the end, scroller is null
     * and this does nothing.
     */
    public void cancelFling() {
        if (scroller != null) {
            TouchImageView.setState(view, TouchState.NONE);
            scroller.forceFinished(true);
        }
    }

    @Override
    public void run() {

        // The listener hears onMove on every frame, including the final one.
        if (TouchImageView.getTouchImageViewListener(view) != null) {
            TouchImageView.getTouchImageViewListener(view).onMove();
        }

        // A finished scroller is dropped and the runnable is not posted again, which ends the
        // fling.
        if (scroller.isFinished()) {
            scroller = null;
            return;
        }

        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrentX();
            int newY = scroller.getCurrentY();
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            TouchImageView.getTouchMatrix(view).postTranslate(transX, transY);
            TouchImageView.fixTrans(view);
            view.setImageMatrix(TouchImageView.getTouchMatrix(view));
            // Re-posted for the next frame only while computeScrollOffset reports more movement.
            TouchImageView.postOnAnimation(view, this);
        }
    }
}
