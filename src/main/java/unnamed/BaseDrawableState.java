/*
 * Keeps the shareable state of a wrapping drawable: a configuration-change mask, the wrapped
 * drawable's constant state and its tint settings. Subclasses build new drawables from it through
 * newDrawable(Resources).
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawableState extends Drawable.ConstantState {

    int changingConfigs;
    Drawable.ConstantState drawableState;
    ColorStateList tint = null;
    PorterDuff.Mode tintMode = DrawableWrapper.DEFAULT_TINT_MODE;

    /**
     * With a null state, the fields keep their defaults: no tint and the wrapper's default mode.
     * The res argument is not used here.
     */
    BaseDrawableState(BaseDrawableState state, Resources res) {
        if (state != null) {
            changingConfigs = state.changingConfigs;
            drawableState = state.drawableState;
            tint = state.tint;
            tintMode = state.tintMode;
        }
    }

    boolean hasDrawableState() {
        return drawableState != null;
    }

    @Override
    public int getChangingConfigurations() {
        return (changingConfigs | (drawableState != null ? drawableState.getChangingConfigurations() : 0));
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public abstract Drawable newDrawable(Resources res);
}
