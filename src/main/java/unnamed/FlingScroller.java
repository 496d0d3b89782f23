/*
 * Wraps two platform scrollers behind one fling API for a touch image view, choosing Scroller
 * below Gingerbread and OverScroller otherwise. The choice is made once in the constructor and
 * recorded in useLegacyScroller, so only one of the two scroller fields is set and every method
 * delegates to that one.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.cynenix.yourapp.gallery.TouchImageView;

/**
 * Usa Scroller sulle versioni precedenti a Gingerbread, OverScroller sulle altre.
 */
public class FlingScroller {
    final TouchImageView view;
    /**
     * Fixed at construction; each method branches on it to reach the only scroller that was
     * created.
     */
    boolean useLegacyScroller;
    Scroller scroller;
    OverScroller overScroller;

    public FlingScroller(TouchImageView view, Context context) {
        this.view = view;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            useLegacyScroller = true;
            scroller = new Scroller(context);
        } else {
            useLegacyScroller = false;
            overScroller = new OverScroller(context);
        }
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        if (useLegacyScroller) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        } else {
            overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }
    }

    public void forceFinished(boolean finished) {
        if (useLegacyScroller) {
            scroller.forceFinished(finished);
        } else {
            overScroller.forceFinished(finished);
        }
    }

    public boolean isFinished() {
        return useLegacyScroller ? scroller.isFinished() : overScroller.isFinished();
    }

    /**
     * Returns true while the fling is still moving; call it before getCurrentX and getCurrentY so
     * they report the position for the current time.
     */
    public boolean computeScrollOffset() {
        boolean result;
        if (useLegacyScroller) {
            result = scroller.computeScrollOffset();
        } else {
            result = overScroller.computeScrollOffset();
        }
        return result;
    }

    public int getCurrentX() {
        return useLegacyScroller ? scroller.getCurrX() : overScroller.getCurrX();
    }

    public int getCurrentY() {
        return useLegacyScroller ? scroller.getCurrY() : overScroller.getCurrY();
    }
}
