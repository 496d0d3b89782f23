/*
 * A Runnable that, when run, applies a colour filter to one compound drawable of a view that must
 * be an ActionMenuItemView. It captures the view, the drawable index and the filter, so it can be
 * posted and run later.
 */
package unnamed;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

final class CompoundDrawableTinter implements Runnable {
    final View view;
    final int index;
    final PorterDuffColorFilter colorFilter;

    CompoundDrawableTinter(View view, int index, PorterDuffColorFilter colorFilter) {
        this.view = view;
        this.index = index;
        this.colorFilter = colorFilter;
    }

    @Override
    public void run() {
        ((ActionMenuItemView)view).getCompoundDrawables()[index].setColorFilter(colorFilter);
    }
}
