/*
 * Wraps one drawable and passes drawing, bounds, level, alpha, color filter, opacity and size on
 * to it. It registers itself as that drawable's callback, so the inner drawable's invalidations
 * and scheduling come out as its own. On each state change it turns the tint list and mode kept in
 * its BaseDrawableState into a color filter on the inner drawable. The state also records the
 * inner drawable's constant state, which lets getConstantState hand out copies; subclasses choose
 * the state type through createState.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps a drawable: drawing, bounds, state and level go to it, and the tint kept in state is
 * applied to it as a color filter.
 */
class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * With SRC_IN the inner drawable keeps its alpha and takes the tint's colour.
     */
    static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    BaseDrawableState state;
    Drawable drawable;

    DrawableWrapper(BaseDrawableState state, Resources res) {
        this.state = state;
        // Built from a constant state: an inner drawable is created only when that state holds
        // one's constant state; otherwise the wrapper starts empty.
        if (state != null && state.hasDrawableState()) {
            setWrappedDrawable(newDrawableFromState(state.drawableState, res));
        }
    }

    DrawableWrapper(Drawable drawable) {
        // The state field is still null here, so createState passes null as the original state.
        state = createState();
        setWrappedDrawable(drawable);
    }

    BaseDrawableState createState() {
        return new WrappedDrawableState(state, null);
    }

    /**
     * An overridable hook; this version ignores res.
     */
    protected Drawable newDrawableFromState(Drawable.ConstantState state, Resources res) {
        return state.newDrawable();
    }

    void setWrappedDrawable(Drawable dr) {
        // Detaching the old drawable stops its invalidations from reaching this wrapper.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = dr;
        if (dr != null) {
            dr.setCallback(this);
            // The new drawable takes this wrapper's visibility, state, level and bounds, so it
            // draws just as the one it replaces did.
            dr.setVisible(isVisible(), true);
            dr.setState(getState());
            dr.setLevel(getLevel());
            dr.setBounds(getBounds());
            if (state != null) {
                // Keeps the stored constant state in step, so copies made through getConstantState
                // rebuild the current inner drawable.
                state.drawableState = dr.getConstantState();
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // This method and the other forwarding methods below expect a drawable to be set; only
        // onBoundsChange checks for null.
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        return drawable.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        if (state != null && state.hasDrawableState()) {
            // The state is returned together with the configurations this drawable changes with.
            state.changingConfigs = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public boolean isStateful() {
        // Stateful if the tint varies with state or the inner drawable does, so the view keeps
        // sending state changes.
        return (state != null && state.tint != null && state.tint.isStateful()) || drawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // setState is run and stored first, so it always happens; the result is true if either
        // call reports a change.
        boolean changed = drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tint = tint;
        // The new tint takes effect at once for the current state.
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        updateTint(getState());
    }

    private boolean updateTint(int[] stateSet) {
        // A tint list and a mode must both be set. For example, with pressed mapped to red and a
        // grey default, a pressed state gives a red filter, and a state matching no entry falls
        // back to grey. Otherwise any color filter is cleared, including one set through
        // setColorFilter.
        if (state != null && state.tint != null && state.tintMode != null) {
            drawable.setColorFilter(state.tint.getColorForState(stateSet, state.tint.getDefaultColor()), state.tintMode);
            return true;
        }
        drawable.clearColorFilter();
        return false;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Callbacks from the inner drawable are reported as coming from this wrapper.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
