/*
 * Turns pinch gestures into zoom on a TouchImageView. It marks the view as zooming, scales the
 * image around the pinch focus on each step, and, when the pinch ends, animates back inside the
 * min and max scale if the zoom overshot. The public constructor takes an AccessMarker that is not
 * read.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.cynenix.yourapp.gallery.TouchImageView;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final TouchImageView view;

    private ScaleListener(TouchImageView view)
    {
        this.view = view;
    }

    public ScaleListener(TouchImageView view, AccessMarker marker)
    {
        this(view);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        TouchImageView.setState(view, TouchState.ZOOM);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        TouchImageView.scaleImage(view, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		/*
         * OnTouchImageViewListener is set: TouchImageView pinch zoomed by user.
		 */
        if (TouchImageView.getTouchImageViewListener(view) != null) {
            TouchImageView.getTouchImageViewListener(view).onMove();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        TouchImageView.setState(view, TouchState.NONE);
        // The target starts at the current scale, so nothing is animated when the scale is already
        // in range. For example, with min 1 and max 3, a scale of 3.5 animates to 3 and a scale of
        // 0.8 animates to 1.
        float animateToZoom = TouchImageView.getNormalizedScale(view);
        boolean animateToZoomBoundary = false;

        if (TouchImageView.getNormalizedScale(view) > TouchImageView.getMaxScale(view)) {
            animateToZoom = TouchImageView.getMaxScale(view);
            animateToZoomBoundary = true;

        } else if (TouchImageView.getNormalizedScale(view) < TouchImageView.getMinScale(view)) {
            animateToZoom = TouchImageView.getMinScale(view);
            animateToZoomBoundary = true;
        }

        if (animateToZoomBoundary) {
            // This correction zooms around the centre of the view, not around the pinch focus.
            ZoomAnimation doubleTap = new ZoomAnimation(view, animateToZoom, TouchImageView.getViewWidth(view) / 2, TouchImageView.getViewHeight(view) / 2, true);
            TouchImageView.postOnAnimation(view, doubleTap);
        }
    }
}
