/*
 * DrawableWrapper subclass whose state is a TintedDrawableState built from the current state with
 * null resources. New drawables are produced from a constant state using the supplied resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

class TintAwareDrawableWrapper
        extends DrawableWrapper
{

    TintAwareDrawableWrapper(Drawable earlyDrawable)
    {
        super(earlyDrawable);
    }

    TintAwareDrawableWrapper(BaseDrawableState state, Resources res)
    {
        super(state, res);
    }

    @Override
    protected Drawable newDrawableFromState(Drawable.ConstantState state, Resources resources)
    {
        return state.newDrawable(resources);
    }

    @Override
    BaseDrawableState createState()
    {
        return new TintedDrawableState(this.state, null);
    }
}
