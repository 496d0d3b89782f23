/*
 * Full-screen pager over a list of media items passed in the intent, with a share action. Videos
 * are shared as a YouTube link; other media need storage permission and are shared as a bitmap,
 * read from local files or fetched over the network by Ion. The share runs either right after the
 * tap or when a granted permission result arrives.
 */
package com.cynenix.yourapp.gallery;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.koushikdutta.ion.Ion;
import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.util.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.BitmapCallback;
import unnamed.FullImageAdapter;
import unnamed.ShareHelper;
import unnamed.MediaItem;
import unnamed.MediaType;
import unnamed.ThemeSettings;
import unnamed.CodeManager;
import unnamed.FileUtils;

public class GalleryActivity extends BaseActivity {

	ArrayList<MediaItem> items = new ArrayList<>();

	ExtendedViewPager viewPager;
	public Context context;


	private boolean shareCurrentMedia() {

		// The current pager page picks the item, which holds because the adapter and this field
		// use the same list set in onCreate.
		MediaItem item = items.get(viewPager.getCurrentItem());
		String url = item.getReferenceUrl();
		// Any reference not starting with "http" is a path under the files directory and the code
		// from CodeManager, e.g. reference pics/a.jpg becomes <files>/<code>/pics/a.jpg.
		if(!url.startsWith("http")){

			File file = new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + "/" + item.getReferenceUrl());
			// A missing file is only logged; loading the bitmap is still attempted.
			if(!file.exists())
				Log.d("GalleryActivity", "il file nel percorso " + file.getPath() + " di nome " + file.getName() + " non esiste");

			// Images are looked up by reference, other media by thumbnail.
			BitmapDrawable bm = FileUtils.loadBitmapDrawable(context, item.getType() == MediaType.image ? item.getReferenceUrl() : item.getThumbnailUrl());
			// If loading returns null nothing is shared and no message is shown.
			if(bm != null)
				ShareHelper.shareTextAndImage(context, null, bm.getBitmap());
		}else{
            // remote media: load it as a bitmap and share it once ready
            Ion.with(this).load(url).asBitmap().setCallback(new BitmapCallback(this));
		}
		// Returns true whichever branch ran, including when nothing was shared.
		return true;
	}

	@Override
	public void onStoragePermissionResult(boolean granted) {
		super.onStoragePermissionResult(granted);
		// Retries the share once permission is granted, so a tap that had to wait for the request
		// still completes.
		if(granted)
			shareCurrentMedia();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_gallery);
		context = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		//noinspection ConstantConditions
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		setBackButton(toolbar);

		viewPager = (ExtendedViewPager) findViewById(R.id.flipper_gallery);

		// Replaces the empty list the field started with.
		items = (ArrayList<MediaItem>) getIntent().getSerializableExtra("media");

		FullImageAdapter adapter = new FullImageAdapter(this, items);
		viewPager.setAdapter(adapter);
		// Opens on the passed position, or on the first item when none is given.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dettaglio_immagine, menu);
		MenuItem item = menu.findItem(R.id.share);

		Drawable drawable = item.getIcon();
		// mutate keeps the tint from reaching other users of the same icon drawable; the theme
		// colour string must parse or parseColor throws.
		drawable.mutate().setColorFilter(Color.parseColor(ThemeSettings.load(this).getPrimaryTextColor()), PorterDuff.Mode.MULTIPLY);
		item.setIcon(drawable);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		MediaItem media;
		switch(item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;

			case R.id.share:
				try {
					media = items.get(viewPager.getCurrentItem());
					// Videos are shared as a YouTube link built from the reference. This path
					// needs no storage permission.
					if (media.getType() == MediaType.video) {
						String uri = "https://www.youtube.com/watch?v=" + media.getReferenceUrl();
						ShareHelper.shareTextAndImage(context, uri, null);
					} else {
						// Shares here only when this returns true; otherwise sharing waits for
						// onStoragePermissionResult.
						if(requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.Titolo_permesso_obbligatorio, R.string.Messaggio_permesso_storage)){
							return shareCurrentMedia();
						}
					}
				}catch (Exception e){
					// Any failure, such as an index with no item, is printed and the menu event
					// still counts as handled.
					e.printStackTrace();
				}

				return true;
		}

		return super.onOptionsItemSelected(item);
	}


}
