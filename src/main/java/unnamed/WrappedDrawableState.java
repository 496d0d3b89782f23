package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Constant state that creates a new wrapping drawable for itself.
 */
class WrappedDrawableState extends BaseDrawableState {

	WrappedDrawableState(BaseDrawableState orig, Resources res) {
		super(orig, res);
	}

	@Override
	public Drawable newDrawable(Resources res) {
		return new DrawableWrapper(this, res);
	}

}
