/*
 * Draws a bitmap centred on a new square ARGB_8888 bitmap, scaled by the ScaleMode. LETTERBOX fits
 * the longer side and leaves transparent bands, while CROP fills the square using the shorter side
 * and clips the rest.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapFitter {
    public static Bitmap fitToSquare(int squareSize, Bitmap bitmap, ScaleMode scaleMode){
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float l = 1f;

        switch (scaleMode){
            case LETTERBOX:
                l = (float) squareSize / (Math.max(bitmapWidth, bitmapHeight));
                break;
            case CROP:
                l = (float) squareSize / (Math.min(bitmapWidth, bitmapHeight));
                break;
        }

        // The offsets centre the scaled image. A 200x100 bitmap into size 100 gives l=0.5 and
        // offsets 0, 25 under LETTERBOX, or l=1 and offsets -50, 0 under CROP.
        float horizontalMiddle = (squareSize - l * bitmapWidth)/2;
        float verticalMiddle = (squareSize - l * bitmapHeight)/2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(horizontalMiddle, verticalMiddle);
        // preScale applies before the earlier translation, so each pixel is scaled first and then
        // shifted by the offsets.
        matrix.preScale(l, l);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        Bitmap bmp = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, matrix, paint);

        return bmp;
    }
}
