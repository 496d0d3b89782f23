/*
 * A TextView themed at construction, with the secondary color as its background and the primary
 * text color as its text.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ThemeSettings;

public class ColoredTextView extends TextView {
    public ColoredTextView(Context context) {
        super(context);
        applyColors(context);
    }

    public ColoredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColors(context);
    }

    public ColoredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors(context);
    }

    /**
     * Both colors are set once, so later calls to setBackgroundColor or setTextColor override the
     * theme.
     */
    private void applyColors(Context context) {
        setBackgroundColor(Color.parseColor(ThemeSettings.load(context).getSecondaryColor()));
        setTextColor(Color.parseColor(ThemeSettings.load(context).getPrimaryTextColor()));
    }
}
