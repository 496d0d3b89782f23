/*
 * Handles raw touches on a TouchImageView. Every event first goes to the scale and gesture
 * detectors; unless a zoom is in progress, the event then drives one-finger dragging by
 * translating the image matrix. After each event, the matrix is applied to the view and the event
 * is forwarded to the user touch listener and the move listener.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.cynenix.yourapp.gallery.TouchImageView;

public class TouchListener implements View.OnTouchListener {

    final TouchImageView view;
    private PointF last;

    private TouchListener(TouchImageView view)
    {
        super();
        this.view = view;
        this.last = new PointF();
    }

    public TouchListener(TouchImageView view, AccessMarker marker)
    {
        this(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detectors run first, so a pinch or fling they start can change the state before the
        // drag logic below checks it.
        TouchImageView.getScaleDetector(view).onTouchEvent(event);
        TouchImageView.getGestureDetector(view).onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());
        // ZOOM and ANIMATE_ZOOM skip the drag handling below, so a pinch does not also pan the
        // image here.
        if (TouchImageView.getState(view) == TouchState.NONE
                || TouchImageView.getState(view) == TouchState.DRAG
                || TouchImageView.getState(view) == TouchState.FLING) {
            switch (event.getAction()) {
                // A new touch stops any running fling and starts a drag from this point.
                case MotionEvent.ACTION_DOWN:
                    last.set(curr);
                    if (TouchImageView.getFling(view) != null)
                        TouchImageView.getFling(view).cancelFling();
                    TouchImageView.setState(view, TouchState.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (TouchImageView.getState(view) == TouchState.DRAG) {
                        // Movement is measured from the previous event. For example, moving from x
                        // 100 to 112 gives deltaX 12, which getFixDragTrans may reduce before the
                        // matrix is moved; fixTrans then corrects the result.
                        float deltaX = curr.x - last.x;
                        float deltaY = curr.y - last.y;
                        float fixTransX = TouchImageView.getFixDragTrans(view, deltaX, TouchImageView.getViewWidth(view), TouchImageView.getImageWidth(view));
                        float fixTransY = TouchImageView.getFixDragTrans(view, deltaY, TouchImageView.getViewHeight(view), TouchImageView.getImageHeight(view));
                        TouchImageView.getTouchMatrix(view).postTranslate(fixTransX, fixTransY);
                        TouchImageView.fixTrans(view);
                        last.set(curr.x, curr.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    TouchImageView.setState(view, TouchState.NONE);
                    break;
            }
        }

        view.setImageMatrix(TouchImageView.getTouchMatrix(view));

        /**
         * User-defined OnTouchListener
         */
        if (TouchImageView.getUserTouchListener(view) != null) {
            TouchImageView.getUserTouchListener(view).onTouch(v, event);
        }

        /**
         * OnTouchImageViewListener is set: TouchImageView dragged by user.
         */
        if (TouchImageView.getTouchImageViewListener(view) != null) {
            TouchImageView.getTouchImageViewListener(view).onMove();
        }

        //
        // indicate event was handled
        //
        return true;
    }
}
