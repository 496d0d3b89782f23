/*
 * Static backend client for news lists, single news items, the apps list, file downloads and
 * content updates. Request methods build form parameters, send them through postRequest and leave
 * response handling to callback classes, which use the parse methods here to build PageItem,
 * MediaItem and ContactInfo objects. The update check is a callback chain: checkForUpdates, then
 * EtagJsonCheckCallback, EtagZipCheckCallback, ContentConfigCallback and handleUpdateResponse,
 * and, when the zip changed, downloadZip and DownloadCompleteCallback. Etags are stored in the
 * header preferences, keyed by app code.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.NotificationCompat;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.lamiaapp.geometriesonore.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.koushikdutta.async.future.FutureCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

public class WebContentService extends ApiRequestBase {

	/**
	 * Assigned only in downloadZip. NotificationProgressListener and DownloadCompleteCallback read
	 * it, so they work only after a zip download has started.
	 */
	public static NotificationManager notificationManager;

	/**
	 * Returns the header list in List.toString form: "[abc]" for one value, or "null" when the
	 * header is absent. The callbacks build etags in the same bracketed shape.
	 */
	public static String fetchEtag(String urlBase, String pathSuffix) throws IOException {
		URLConnection connection = new URL(urlBase + pathSuffix).openConnection();
		List<String> etag = connection.getHeaderFields().get("ETag");
		return String.valueOf(etag);
	}

	public static ArrayList<PageItem> parseNewsList(JsonArray jsonArray) {
		ArrayList<PageItem> newsItems = new ArrayList<PageItem>();
		for (JsonElement child :jsonArray)
		{
			// This call sits outside the try, so an element that is not a JSON object aborts the
			// whole parse.
			JsonObject jsonItem = child.getAsJsonObject();
			try {
				PageItem newsItem = parseNewsItem(jsonItem);
				newsItems.add(newsItem);
			} catch (Exception e) {
				// An item that fails to parse, for example because of an unknown type, is skipped
				// and the rest are kept.
				e.printStackTrace();
			}
		}
		return newsItems;
	}

	static void showUpdateCompleteDialog(Context context) {

		// A null context shows nothing. The context must be able to host a dialog, and the
		// positive button casts it to MainActivity.
		if(context != null){

			new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.Aggiornamento_Completato))
					.setMessage(context.getString(R.string.Vuoi_visualizzare_i_contenuti_aggiornati_adesso_))
					.setCancelable(false)
					.setPositiveButton("Si", new RestartAfterUpdateListener(context))
					.setNegativeButton("No", new DialogNoopClickListener())
					.show();
		}
	}

	public static void fetchNews(final Context context, final int fromIndex, int count, final FutureCallback<ArrayList<PageItem>> callback) {
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();

		map.put("offset", java.util.Arrays.asList(String.valueOf(fromIndex)));
		map.put("limit", java.util.Arrays.asList(String.valueOf(count)));
		map.put("app",java.util.Arrays.asList(CodeManager.getCode(context)));

		// Each page start gets its own cache file, so fromIndex 20 gives news20.json in the news
		// folder.
		final String newsDestinationPath = FileUtils.getNewsFolderPath(context)+String.format("/news%d.json", fromIndex);
		final File cartella = new File(FileUtils.getNewsFolderPath(context));

		postRequest(context, "api/get_news", map, new NewsListCallback(fromIndex, cartella, context, newsDestinationPath, callback));
	}

	public static void fetchAppsList(final Context context, final int fromIndex, int count,String user,String pwd, final FutureCallback<ArrayList<AppInfo>> callback) {

		HashMap<String, List<String>> map = new HashMap<String, List<String>>();

		SharedPreferences sharedPref = context.getSharedPreferences("account", Context.MODE_PRIVATE);

		// fall back to the stored credentials
		if(user == null)
			user = sharedPref.getString("user", "");

		// If nothing is stored either, an empty string is sent.
		if(pwd == null)
			pwd = sharedPref.getString("pwd", "");

		map.put("offset", java.util.Arrays.asList(String.valueOf(fromIndex)));
		map.put("limit", java.util.Arrays.asList(String.valueOf(count)));
		map.put("user",java.util.Arrays.asList(user));
		map.put("pwd",java.util.Arrays.asList(pwd));

		// The credentials actually sent are passed on, so that LoginCallback2 can store them after
		// a successful reply.
		postRequest(context, "api/get_appslist", map, new LoginCallback2(callback, context, user, pwd));
	}


	public static void fetchSingleNews(Context context, int id, final FutureCallback<PageItem> callback) {
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		map.put("app", Arrays.asList(CodeManager.getCode(context)));
		map.put("news_id", Arrays.asList(String.valueOf(id)));

		postRequest(context, "api/get_single_news", map, new SingleNewsCallback(callback));
	}

	public static void checkForUpdates(final Context context, final FutureCallback callback) {

		// The URL base has no extension, and the checks append .json and .zip to it.
		String jsonUrlBase = String.format("https://static.backend.example/projects/%s/%s/it/contents", CodeManager.getCode(context), "1");

		SharedPreferences headerPreferences = context.getSharedPreferences("header", Context.MODE_PRIVATE);

		// Without a stored etag, the defaults come from string resources, so the first check
		// compares against those.
		final String lastEtagJson = headerPreferences.getString("ETag_json_" + CodeManager.getCode(context), context.getString(R.string.ETag_json));
		final String lastEtagZip = headerPreferences.getString("ETag_zip_" + CodeManager.getCode(context), context.getString(R.string.ETag_zip));

		DebugLog.log("Webservice", "inizio step update");
		// Only exceptions thrown while building the request are caught here. A failed request
		// reaches EtagJsonCheckCallback as a null response.
		try {

			Ion
					.with(context)
					.load("HEAD", jsonUrlBase + ".json")
					.asString()
					.withResponse()
					.setCallback(new EtagJsonCheckCallback(callback, lastEtagJson, context, jsonUrlBase, lastEtagZip));

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public static void downloadFile(final Context context, final String destinationDirectoryPath, String destinationName, ContactInfo contactInfo, final FutureCallback<File> callback) {

		// With a null context nothing happens and the callback is never called.
		if(context != null) {

			File notifFolder = new File(destinationDirectoryPath);
			if (!notifFolder.exists())
				notifFolder.mkdir();

			File destination = new File(destinationDirectoryPath, destinationName);

			final ProgressDialog dialog = new ProgressDialog(context);

			dialog.setMessage(context.getString(R.string.Download___));
			dialog.setIndeterminate(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setCancelable(true);

			final ProgressBar progressBar = new ProgressBar(context);

			// A failure to show the dialog is ignored, so the download still starts.
			try {
				dialog.show();
			} catch (Exception e) {

			}

			// contactInfo.getValue() is the download address. The file is written to destination,
			// and the dialog is dismissed before the callback runs.
			Ion.with(context)
					.load(contactInfo.getValue())
					.progressBar(progressBar)
					.progressDialog(dialog)
					.progress(new ProgressBarListener(progressBar))
					.write(destination)
					.setCallback(new DismissDialogCallback(dialog, callback));
		}
	}

	private static void downloadZip(final Context context, String jsonUrlBase, final String etagJson, final String etagZip, final FutureCallback callback){

		Bitmap bm= BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

		// Color.parseColor throws IllegalArgumentException if the stored secondary color is not a
		// valid color string.
		int colorDown = Color.parseColor(ThemeSettings.load(context).getSecondaryColor());

		// Stored in the static field so that the progress listener and the completion callback
		// created below can post and cancel the notification.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_zip_remote_view);

		@SuppressWarnings("deprecation")
		final Notification notif = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.icona_notifica_2x)
				.setLargeIcon(bm)
				.setColor(colorDown)
				.setContent(contentView)
				.build();

		// The notification is first posted by this listener on a progress update, not here.
		ProgressCallback listener = new NotificationProgressListener(notif);

		File zipDestination = new File(FileUtils.getFilesPath(context), "new_" + CodeManager.getCode(context) +".zip");

		final String zipUrl = jsonUrlBase + ".zip";
		Ion.with(context).load(zipUrl)
				.progress(listener)
				.write(zipDestination)
				.setCallback(new DownloadCompleteCallback(context, etagJson, etagZip, callback));
	}

	static PageItem parseNewsItem(JsonObject contents) {
		PageItem newsItem = new PageItem();
		newsItem.setIndex(optInt(contents.get("page_id")));
		// An empty or unknown type makes PageType.valueOf throw IllegalArgumentException, which
		// leaves this method and reaches the caller.
		newsItem.setType(PageType.valueOf(optString(contents.get("type"))));
		newsItem.setParentId(optString(contents.get("parent_id")));
		newsItem.setTitle(optString(contents.get("title")));
		newsItem.setNavbarTitle(optString(contents.get("navbar_title")));
		newsItem.setDescriptionHtml(optString(contents.get("description_html")));

		// The date goes through optTimestampMillis, so a missing date is stored as -1 rather than
		// 0.
		newsItem.setTimestamp(optTimestampMillis(contents.get("date")));

		// Nested pages go through parseNewsList, so a child that fails to parse is dropped on its
		// own instead of failing the parent.
		if(contents.get("pages")!=null&&contents.get("pages").isJsonArray()){
			newsItem.setChildren(parseNewsList(contents.getAsJsonArray("pages")));
		}

		// Without an array, the media, like the children and contacts, keep whatever the new
		// PageItem starts with.
		if(contents.get("medias")!=null&&contents.get("medias").isJsonArray()){
			newsItem.setMedia(parseMedias(contents.getAsJsonArray("medias")));
		}

		if(contents.get("actions")!=null&&contents.get("actions").isJsonArray()){
			newsItem.setContacts(parseOptions(contents.getAsJsonArray("actions")));
		}


		return newsItem;
	}

	public static ArrayList<ContactInfo> parseOptions(JsonArray optionsActions) {
		ArrayList<ContactInfo> options = new ArrayList<ContactInfo>();
		for (JsonElement o : optionsActions)
		{
			JsonObject option = o.getAsJsonObject();
			ContactInfo action = new ContactInfo();
			try {

				// An unknown type is caught and the action is still added without a type set here,
				// unlike parseNewsList, which drops failing items.
				action.setType(ContactType.valueOf(optString(option.get("type"))));

			} catch (Exception e) {
				e.printStackTrace();

			}
			action.setLabel(optString(option.get("label")));
			action.setValue(optString(option.get("value")));
			action.setName(optString(option.get("name")));

			options.add(action);
		}
		return options;
	}

	static void handleUpdateResponse(final Context context, JsonObject response, final String lastEtagZip, final String etagZip, final String etagJson, final String jsonUrlBase, final FutureCallback callback) {
		// A null response means the JSON download failed. It reports null to the callback without
		// passing the exception on.
		if (response != null) {
			try {
				SharedPreferences headerPreferences = context.getSharedPreferences("header", Context.MODE_PRIVATE);

				// The JSON is written to disk before the zip etags are compared, so it is in place
				// whichever branch follows.
				File jsonDestination = new File(FileUtils.getFilesPath(context), "new_"+ CodeManager.getCode(context) +".json");

				FileOutputStream fileOutputStream = new FileOutputStream(jsonDestination);

				try {
					fileOutputStream.write(response.toString().getBytes());
				} finally {
					fileOutputStream.close();
				}

				// Example: a stored [a] and a new [a] skip the zip download, while [a] against [b]
				// starts it.
				if(lastEtagZip.equals(etagZip)){

					// zip unchanged: only the json etag has to be stored
					SharedPreferences.Editor editor = headerPreferences.edit();

					editor.putString("ETag_json_"+ CodeManager.getCode(context), etagJson);
					editor.putBoolean("file_zip_scaricato_correttamente", true);
					editor.commit();
					showUpdateCompleteDialog(context);

				}else{

					SharedPreferences.Editor editor = headerPreferences.edit();
					// The flag is set to false before the download and set to true only by
					// DownloadCompleteCallback on success, so an interrupted download leaves it
					// false.
					editor.putBoolean("file_zip_scaricato_correttamente",false);
					editor.commit();

					// The JSON etag is stored only once the zip arrives. After a failed zip
					// download, the next check again sees a changed JSON etag and tries again.
					downloadZip(context, jsonUrlBase, etagJson, etagZip, callback);

				}
			} catch (IOException e) {
				if(callback != null)
					callback.onCompleted(null, null);
			}
		} else if(callback != null){
			callback.onCompleted(null, null);
		}
	}

	public static ArrayList<MediaItem> parseMedias(JsonArray mediaList) {
		ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
		for (JsonElement m : mediaList)
		{
			JsonObject mediaEntry = m.getAsJsonObject();
			MediaItem mediaItem = new MediaItem();
			try {
				// An unknown type is printed and the item is still added, keeping whatever type
				// MediaItem starts with.
				mediaItem.setType(MediaType.valueOf(optString(mediaEntry.get("type"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaItem.setThumbnailUrl(optString(mediaEntry.get("url_thumbnail")));
			mediaItem.setReferenceUrl(optString(mediaEntry.get("url_reference")));
			mediaItems.add(mediaItem);
		}
		return mediaItems;
	}
}
