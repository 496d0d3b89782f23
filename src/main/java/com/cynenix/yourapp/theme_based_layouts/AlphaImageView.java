/*
 * An ImageView whose initial drawable is replaced, in every constructor, by the drawable
 * SelectorFactory builds from it.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SelectorFactory;

public class AlphaImageView extends ImageView {
    public AlphaImageView(Context context) {
        super(context);
        applyTint();
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTint();
    }

    /**
     * Runs only from the constructors. Images set later through setImageDrawable or
     * setImageResource are not passed through SelectorFactory.
     */
    private void applyTint() {
        setImageDrawable(SelectorFactory.createDrawableSelector(getContext(), getDrawable()));
    }
}
