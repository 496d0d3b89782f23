/*
 * A TextView that takes its text color from the theme's primary text color, set once in each of
 * its three constructors.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ThemeSettings;

public class ColoredPrimaryTextView extends TextView {
    public ColoredPrimaryTextView(Context context) {
        super(context);
        applyTextColor(context);
    }

    public ColoredPrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextColor(context);
    }

    public ColoredPrimaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextColor(context);
    }

    /**
     * Color.parseColor turns the theme's color string into an ARGB int. A later setTextColor call
     * overrides it.
     */
    private void applyTextColor(Context context) {
        final int textColor = Color.parseColor(ThemeSettings.load(context).getPrimaryTextColor());
        setTextColor(textColor);
    }
}
