/*
 * Tints a Toolbar's navigation button, action menu icons, title and subtitle with one colour,
 * using a MULTIPLY PorterDuff filter for the icons. Menu item icons are tinted through
 * CompoundDrawableTinter runnables posted to each item view rather than directly.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

public class ToolbarTinter {
    public static void tintToolbar(Toolbar toolbar, int color, Activity activity) {
        // MULTIPLY scales each channel by the colour, so icons keep their shape and dark pixels
        // stay dark, while white pixels take the exact colour.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color,
                PorterDuff.Mode.MULTIPLY);
        // Each pass of this loop also sets the title and subtitle colours, so a toolbar with no
        // children keeps its text colours.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);
            if (v instanceof ImageButton) {
                //Action Bar back button
                ((ImageButton) v).getDrawable().setColorFilter(filter);
            }
            if(v instanceof ActionMenuView) {
                for(int j = 0; j < ((ActionMenuView)v).getChildCount(); j++) {
                    //Action Menu items
                    final View innerView = ((ActionMenuView)v).getChildAt(j);
                    if(innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView)innerView).getCompoundDrawables().length;
                        // Each non-null compound drawable gets its own posted runnable, identified
                        // by its index.
                        for(int k = 0; k < drawablesCount; k++) {
                            if(((ActionMenuItemView)innerView).getCompoundDrawables()[k] != null) {
                                //Set the color filter later, by posting it to the view's message queue
                                innerView.post(new CompoundDrawableTinter(innerView, k, filter));
                            }
                        }
                    }
                }
            }
            //Toolbar title
            toolbar.setTitleTextColor(color);
            //Subtitle
            toolbar.setSubtitleTextColor(color);
        }
    }
}
