package unnamed;

import android.widget.ImageView;

import com.cynenix.yourapp.gallery.TouchImageView;

/**
 * Container object for saving the Zoom state of the <code>TouchImageView</code>.
 */
public class ZoomState {

    final TouchImageView view;
    /**
     * Current zoom scale
     */
    public float scale;
    /**
     * User-relative X focus location
     */
    public float focusX;
    /**
     * User-relative Y focus location
     */
    public float focusY;
    /**
     * The <code>ImageView.ScaleType</code> of the <code>TouchImageView</code> as of the current zoom state.
     */
    public ImageView.ScaleType scaleType;

    /**
     * Plain holder that stores values as given with no range check. All fields except view stay
     * public and mutable.
     */
    public ZoomState(TouchImageView view, float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
        this.view = view;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
