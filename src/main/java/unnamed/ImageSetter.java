/*
 * Applies the result of an image load to the view held by its ImageLoadRunnable, showing the large
 * placeholder when the drawable is null; as a Runnable it can be posted to the UI thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.lamiaapp.geometriesonore.R;

class ImageSetter implements Runnable {
    final ImageLoadRunnable loadRunnable;
    final Drawable drawable;

    ImageSetter(ImageLoadRunnable loadRunnable, Drawable drawable) {
        this.loadRunnable = loadRunnable;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable != null) {
            loadRunnable.view.setImageDrawable(drawable);
        } else {
            loadRunnable.view.setImageResource(R.drawable.placeholder_grande_2x);
        }
    }
}
