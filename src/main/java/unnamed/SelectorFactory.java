/*
 * Builds StateListDrawables that change their look while pressed, and derives a darker shade of
 * the theme's primary colour. Two methods read the primary colour from ThemeSettings.load and
 * parse it with Color.parseColor, so it must be a string that method accepts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorFactory {
    public static StateListDrawable createColorSelector(Context context){
        StateListDrawable stlist = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match. With the unpressed entry
        // listed first, a pressed view still falls through to the pressed entry.
        stlist.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(Color.TRANSPARENT));
        stlist.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor(ThemeSettings.load(context).getPrimaryColor())));
        return stlist;
    }

    public static StateListDrawable createDrawableSelector(Context context, Drawable drawable){
        // The drawable is rasterised once at its intrinsic size, and both states share this
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        StateListDrawable stlist = new StateListDrawable();

        BitmapDrawable active = new BitmapDrawable(context.getResources(), bitmap);
        BitmapDrawable normal = new BitmapDrawable(context.getResources(), bitmap);

        // The pressed state draws at alpha 120 of 255, about 47% opaque; the normal state is fully
        // opaque.
        active.setAlpha(120);
        stlist.addState(new int[] { android.R.attr.state_pressed }, active);
        normal.setAlpha(255);

        stlist.addState(new int[] { -android.R.attr.state_pressed }, normal);

        return stlist;
    }

    public static StateListDrawable createColorSelectorFromString(String colorString){
        StateListDrawable stlist = new StateListDrawable();
        int primaryColor = Color.parseColor(colorString);
        float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // The value is set to 0.7 rather than lowered, so the pressed colour is darker only if the
        // original value is above 0.7. White, at value 1.0, becomes a mid grey, while a colour
        // already below 0.7 gets lighter.
        hsv[2] = 0.7f;

        int darkerPrimaryColor = Color.HSVToColor(hsv);
        stlist.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(primaryColor));
        stlist.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(darkerPrimaryColor));
        return stlist;
    }

    public static int getDarkerPrimaryColor(Context context){
        int primaryColor = Color.parseColor(ThemeSettings.load(context).getPrimaryColor());
        float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // Lowers the HSV value by 0.1, for example from 1.0 to 0.9, keeping hue and saturation.
        hsv[2] = (float)(hsv[2] - 0.1);

        int darkerPrimaryColor = Color.HSVToColor(hsv);
        return darkerPrimaryColor;
    }
}
