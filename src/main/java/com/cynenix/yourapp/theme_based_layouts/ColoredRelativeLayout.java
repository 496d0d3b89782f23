/*
 * A RelativeLayout whose background is set to the theme's secondary color when it is created, from
 * either constructor.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ThemeSettings;

public class ColoredRelativeLayout extends RelativeLayout {

    public ColoredRelativeLayout(Context context) {
        super(context);
        applyBackgroundColor(context);
    }

    public ColoredRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackgroundColor(context);
    }

    /**
     * Applied only at construction. A later setBackground call replaces the color.
     */
    private void applyBackgroundColor(Context context) {
        setBackgroundColor(Color.parseColor(ThemeSettings.load(context).getSecondaryColor()));
    }
}
