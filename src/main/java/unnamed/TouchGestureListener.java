package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cynenix.yourapp.gallery.TouchImageView;

public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    final TouchImageView view;

    private TouchGestureListener(TouchImageView view) {
        super();
        this.view = view;
    }

    public TouchGestureListener(TouchImageView view, AccessMarker marker) {
        this(view);
    }

    /**
     * If a fling gesture starts on a <code>TouchImageView</code>, then create a new <code>FlingRunnable</code>
     * and post it to the view.
     *
     * @param e1 - First down motion event that started the fling.
     * @param e2 - The move motion event that triggered the current onFling.
     * @param velocityX - The velocity of this fling measured in pixels
     *            per second along the x axis.
     * @param velocityY - The velocity of this fling measured in pixels
     *            per second along the y axis.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // The running fling is cancelled before it is replaced, so the old runnable stops on its
        // next frame instead of moving the matrix alongside the new one.
        if (TouchImageView.getFling(view) != null) {
            TouchImageView.getFling(view).cancelFling();
        }
        // Velocities are truncated to whole pixels per second.
        TouchImageView.setFling(view, new FlingRunnable(view, (int) velocityX, (int) velocityY));
        TouchImageView.postOnAnimation(view, TouchImageView.getFling(view));
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Once a single tap is registered, dispatch this event to the assigned <code>OnDoubleTapListener</code>
     * if any, otherwise to the <code>TouchImageView</code>.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A set listener takes the tap in place of the view, so performClick runs only when there
        // is none.
        if (TouchImageView.getDoubleTapListener(view) != null) {
            return TouchImageView.getDoubleTapListener(view).onSingleTapConfirmed(e);
        }
        return view.performClick();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.performLongClick();
    }

    /**
     * Once a double tap occurs, check the current zoom level. If the zoom level is at the minimum zoom,
     * zoom into the maximum, if the zoom is anything else, zoom all the way out.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;
        // The listener is told first. When the state is NONE the zoom still happens, and the tap
        // then counts as consumed whatever the listener returned.
        if (TouchImageView.getDoubleTapListener(view) != null) {
            consumed = TouchImageView.getDoubleTapListener(view).onDoubleTap(e);
        }

        if (TouchImageView.getState(view) == TouchState.NONE) {
            // This is an exact float comparison. Only a scale equal to the minimum zooms in to the
            // maximum; any other scale, even slightly off, zooms out to the minimum.
            float targetZoom = (TouchImageView.getNormalizedScale(view) == TouchImageView.getMinScale(view)) ? TouchImageView.getMaxScale(view) : TouchImageView.getMinScale(view);
            TouchImageView.postOnAnimation(view, new ZoomAnimation(view, targetZoom, e.getX(), e.getY(), false));
            consumed = true;
        }

        return consumed;
    }

    /**
     * Propagate this <code>onDoubleTapEvent</code> to the <code>TouchImageView</code>'s assigned <code>OnDoubleTapListener</code>, if any.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (TouchImageView.getDoubleTapListener(view) != null) {
            return TouchImageView.getDoubleTapListener(view).onDoubleTapEvent(e);
        }
        return false;
    }
}
