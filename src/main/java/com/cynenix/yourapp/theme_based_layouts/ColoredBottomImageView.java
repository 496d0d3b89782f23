/*
 * An ImageView whose drawable is multiplied by the theme's primary text color, both at
 * construction and after every setImageResource call.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ThemeSettings;

public class ColoredBottomImageView extends ImageView {
    public ColoredBottomImageView(Context context) {
        super(context);
        applyColorFilter(context);
    }

    public ColoredBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorFilter(context);
    }

    public ColoredBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColorFilter(context);
    }

    private void applyColorFilter(Context context) {
        // A view with no drawable, such as one without a src, is left alone. mutate() keeps the
        // filter from reaching other views that share the same drawable state.
        if (getDrawable() != null)
            getDrawable().mutate().setColorFilter(Color.parseColor(ThemeSettings.load(context).getPrimaryTextColor()), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void setImageResource(int resId) {
        // The new resource replaces the filtered drawable, so the filter must be applied again
        // after super.
        super.setImageResource(resId);
        applyColorFilter(getContext());
    }
}
