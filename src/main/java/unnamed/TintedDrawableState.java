package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Constant state that creates a new TintAwareDrawableWrapper for itself.
 */
class TintedDrawableState extends BaseDrawableState {

	TintedDrawableState(BaseDrawableState orig, Resources res) {
		super(orig, res);
	}

	@Override
	public Drawable newDrawable(Resources res) {
		return new TintAwareDrawableWrapper(this, res);
	}

}
