/*
 * A Toolbar that themes itself and its hosting Activity when constructed. It sets the background
 * to the theme's primary color and tints the toolbar with the primary text color through
 * ToolbarTinter. On API 21 and above it also colors the status bar of the Activity's window with a
 * darker primary color. getActivity finds that Activity by unwrapping the construction context.
 */
package com.cynenix.yourapp.theme_based_layouts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;

import unnamed.SelectorFactory;
import unnamed.ThemeSettings;
import unnamed.ToolbarTinter;

public class StyleableToolbar extends Toolbar {
    public StyleableToolbar(Context context) {
        super(context);
        applyTheme(context);
    }

    public StyleableToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(context);
    }

    public StyleableToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme(context);
    }

    private void applyTheme(Context context) {
        setBackgroundColor(Color.parseColor(ThemeSettings.load(context).getPrimaryColor()));
        // The title color is set here as well as through the tinter, with the same primary text
        // color.
        ToolbarTinter.tintToolbar(this, Color.parseColor(ThemeSettings.load(context).getPrimaryTextColor()), getActivity(context));
        setTitleTextColor(Color.parseColor(ThemeSettings.load(context).getPrimaryTextColor()));
        // setStatusBarColor exists only from Lollipop on. The status bar background is drawn only
        // while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity(context).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(SelectorFactory.getDarkerPrimaryColor(context));
        }
    }

    // Unwraps context wrappers until the hosting Activity is found
    private static Activity getActivity(Context context) {
        // The Activity check must come before the ContextWrapper check, because Activity is itself
        // a ContextWrapper. For example, a ContextThemeWrapper around an Activity fails the first
        // test, passes the second, and the recursive call on its base context returns the
        // Activity.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        // A context that is neither an Activity nor a wrapper, such as an application context,
        // yields null.
        return null;
    }
}
