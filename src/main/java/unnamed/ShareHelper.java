/*
 * Opens the system share chooser with a text, an image or both, attaching the image through a
 * MediaStore insert.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class ShareHelper {
    public static void shareTextAndImage(Context context, String messaggio, Bitmap bmp) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");

        if(messaggio != null)
            i.putExtra(Intent.EXTRA_TEXT, messaggio);
        if(bmp != null) {
            i.setType("image/*");
            // fit the image into a square
            Bitmap croppedBmp = BitmapFitter.fitToSquare(bmp.getWidth(), bmp, ScaleMode.LETTERBOX);
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), croppedBmp, "allegato", null);
            // If the MediaStore insert fails, nothing is shared, not even the text.
            if(path == null)
                return;
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        }

        context.startActivity(Intent.createChooser(i, null));
    }
}
