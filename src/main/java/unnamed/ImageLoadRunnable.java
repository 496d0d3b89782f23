/*
 * Runs on the thread NewsAdapter.loadImage starts. It reads a local image through
 * FileUtils.loadBitmapDrawable, then hands the drawable to ImageSetter on the UI thread, because
 * views may only be changed there.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class ImageLoadRunnable implements Runnable
{
	final ImageView view;
	final String url;
	final NewsAdapter adapter;

	ImageLoadRunnable( NewsAdapter newsAdapter, String imagePath, ImageView imageView )
	{
		adapter = newsAdapter;
		url = imagePath;
		view = imageView;
	}

	@Override
	public void run()
	{
		// The adapter's context must be an Activity for the cast that follows.
		BitmapDrawable image = FileUtils.loadBitmapDrawable( adapter.context, url );

		( (Activity) adapter.context ).runOnUiThread( new ImageSetter( this, image ) );
	}
}
