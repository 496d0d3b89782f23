/*
 * An ImageView whose drawable is multiplied by a theme color at construction and after every
 * setImageResource call.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ThemeSettings;

public class ColoredImageView extends ImageView {
    public ColoredImageView(Context context) {
        super(context);
        applyColorFilter(context);
    }

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorFilter(context);
    }

    public ColoredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorFilter(context);
    }

    private void applyColorFilter(Context context) {
        // When the theme forces the secondary color, that color is used; otherwise the primary
        // color is. The settings are loaded once for the check and again for the chosen color.
        final String colorToApply = ThemeSettings.load(context).isForceSecondaryColor() ?
                ThemeSettings.load(context).getSecondaryColor() : ThemeSettings.load(context).getPrimaryColor();

        // Skipped when there is no drawable. mutate() keeps the filter on this view's copy only.
        if (getDrawable() != null)
            getDrawable().mutate().setColorFilter(Color.parseColor(colorToApply), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setImageResource(int resId) {
        // The filter is reapplied because super installs a fresh, unfiltered drawable.
        super.setImageResource(resId);
        applyColorFilter(getContext());
    }
}
