/*
 * Static helpers for the app's internal files directory: loading images and the contents JSON kept
 * under the code from CodeManager, unzipping, copying streams, assets and files, and recursive
 * deletion. getContents caches the parsed JSON in cachedContents. readContents first copies
 * new_<code>.json over <code>.json and, when a header preference flag is set, extracts
 * new_<code>.zip. It falls back to the bundled contents assets when no <code>.json exists, then
 * parses leniently and retries once after deleting a file that fails to parse. Setting
 * cachedContents to null makes the next getContents read from disk again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

public class FileUtils {
	/**
	 * Parsed contents JSON shared by every caller of getContents; null means not yet loaded or
	 * cleared, and the next getContents rebuilds it.
	 */
	public static JsonObject cachedContents;

    /** Loads an image from the current code's folder, lowering its resolution when memory runs out */
    public static BitmapDrawable loadBitmapDrawable(Context context, String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize doubles after each OutOfMemoryError, so decoding tries 1, 2, 4 up to 256,
        // each step halving width and height; after a failure at 256 it becomes 512 and the loop
        // ends.
        options.inSampleSize = 1;

        Bitmap bitmap = null;
        BitmapDrawable drawable = null;

        do {
            try {
                bitmap = BitmapFactory.decodeFile(
						FileUtils.getFilesPath(context) + "/" + CodeManager.getCode(context) + "/" + filename, options);

                // decodeFile can return null instead of throwing; the return below maps a null
                // bitmap to a null result even when a drawable was built.
                drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            }
            catch (OutOfMemoryError ex) {
                // retry with a smaller sample
                ex.printStackTrace();
				options.inSampleSize *= 2;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Any other exception ends the loop without trying a smaller sample.
                break;
            }

            if (drawable != null) {
                break;
			}
        } while (options.inSampleSize <= 256);

        return bitmap == null ? null : drawable;
    }
	
	public static JsonObject getContents(Context context) {
		if(cachedContents == null) {
			// The attempt number starts at 0 so readContents may call itself once more after a
			// parse failure.
			cachedContents = readContents(context, 0);
		}
		return cachedContents;
	}
	
    private static JsonObject readContents(Context context, int tentativo) {
        JsonObject contents = null;

        try {
            File file = new File(FileUtils.getFilesPath(context), "new_" + CodeManager.getCode(context) + ".json");
            File file2 = new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + ".json");
            File zipfile = new File(FileUtils.getFilesPath(context), "new_" + CodeManager.getCode(context) + ".zip");

            SharedPreferences sharedPref = context.getSharedPreferences("header", Context.MODE_PRIVATE);
            boolean zipscaricato = sharedPref.getBoolean("file_zip_scaricato_correttamente", false);

            // A new_<code>.json, when present, replaces the live <code>.json and is then deleted,
            // so it is applied once.
            if(file.exists()) {
                FileUtils.copyFile(file, file2);
                file.delete();
            }

            // The archive is extracted only when the header preference
            // file_zip_scaricato_correttamente is true; otherwise it stays for a later call. The
            // <code> entry is deleted first, and File.delete removes only files or empty
            // directories.
            if(zipfile.exists() && zipscaricato) {
                new File(FileUtils.getFilesPath(context), CodeManager.getCode(context)).delete();
                FileUtils.unzip(zipfile, FileUtils.getFilesDirectory(context));
                zipfile.delete();
            }

            File f = new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + ".json");

            // When <code>.json is absent, the bundled contents.json and contents.zip assets are
            // copied in as <code>.json and <code>.zip, the zip is unpacked into the files
            // directory and then removed.
            if(!f.exists()) {
                FileUtils.copyAssetToFile(context, "contents.json", CodeManager.getCode(context) + ".json");
                FileUtils.copyAssetToFile(context, "contents.zip", CodeManager.getCode(context) + ".zip");

                File zipFile = new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + ".zip");
                FileUtils.unzip(zipFile, FileUtils.getFilesDirectory(context));
                zipFile.delete();

                f = new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + ".json");
            }

            // Read the file into a byte array
            FileInputStream is = new FileInputStream(f);
            // available() is used as the whole file size, so the buffer is sized and filled by a
            // single read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String json = new String(buffer, "UTF-8");
            DebugLog.log("FileUtils", "creato " + CodeManager.getCode(context) + ".json");
            DebugLog.log("FileUtils", "creato " + CodeManager.getCode(context) + ".zip");

            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                // Lenient mode lets Gson accept relaxed syntax such as unquoted names or
                // single-quoted strings.
                reader.setLenient(true);
                contents = new JsonParser().parse(reader).getAsJsonObject();
            }
            catch (Exception e) {
                e.printStackTrace();
                // The unparsable <code>.json is deleted so the retry with tentativo 1 copies fresh
                // assets in; if that also fails, null is returned.
                f.delete();
                new File(FileUtils.getFilesPath(context), CodeManager.getCode(context) + ".json").delete();
                if(tentativo == 0) {
                    contents = readContents(context, 1);
                }
            }
        }
        catch (IOException ex) {
            // Read failures also leave contents null.
            ex.printStackTrace();
        }

        return contents;
    }

	public static void writeFile(Context context, String filename, String text) {
		try {
			// filename is taken as a path as given, not resolved under the files directory.
			FileOutputStream outputStream = new FileOutputStream(new File(filename));
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
			try {
				outputStreamWriter.write(text);
			} finally {
				outputStreamWriter.close();
			}
		}
		catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		} 
	}
	
	/**
	 * Children go first because File.delete fails on a non-empty directory.
	 */
	public static void deleteRecursively(File dir) {
		if(dir.isDirectory()) {
			for(File file : dir.listFiles())
				deleteRecursively(file);
		}
		dir.delete();
	}

	public static void unzip(File zipfile, File directory) throws IOException {
		ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
		try {
			byte[] buffer = new byte[8192];
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				File file = new File(directory, ze.getName());
				// reject entries that would be written outside the target directory
				String directoryPath = directory.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// Example: with directory /data/files, an entry ../x resolves to /data/x, which
				// lacks the /data/files/ prefix and aborts the whole extraction; appending the
				// separator also rejects a sibling such as /data/files2.
				if (!filePath.equals(directoryPath) && !filePath.startsWith(directoryPath + File.separator))
					throw new IOException("Zip entry outside target directory: " + ze.getName());
				// Parent folders are created on demand, since a file entry can come before its
				// folder's entry or have none.
				File dir = ze.isDirectory() ? file : file.getParentFile();
				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
				if (ze.isDirectory())
					continue;
				// zin.read returns -1 at the end of the current entry, so each output file
				// receives only that entry's bytes.
				FileOutputStream out = new FileOutputStream(file);
				try {
					int count;
					while ((count = zin.read(buffer)) != -1) out.write(buffer, 0, count);
				}
				finally {
					out.close();
				}
			}
		}
		finally {
			zin.close();
		}
	}
	
	/**
	 * Copies until end of stream; neither stream is closed here, so the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	public static JsonObject parseContents(Context context, String filename) {
		String buf;
		
		try {
			InputStream stream = new FileInputStream(new File(filename));
		
			// Read the file into a byte array
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();

			// Convert the buffer into a string.
			buf = new String(buffer, "UTF-8");
		
		} catch(IOException ex) {
			ex.printStackTrace();
			return null;
		}
		
		// Unlike read errors, which return null, parse errors propagate from here; the root must
		// be a JSON object or getAsJsonObject throws.
		return new JsonParser().parse(buf).getAsJsonObject();
	}
	
	/**
	 * Copy failures are only logged; the returned File points at the target path whether or not
	 * the copy succeeded.
	 */
	public static File copyAssetToFile(Context context, String assetPath, String fileName) {
		File f = null;
	    InputStream istream = null;
	    OutputStream ostream = null;
	        
	    try {
	        AssetManager am = context.getAssets();
	        istream = am.open(assetPath);

	        f = new File(getFilesPath(context), fileName);
	        ostream = new FileOutputStream(f);
	        copyStream(istream, ostream);

	    } catch(IOException e) {
	        Log.e("tag", "Failed to copy asset file: " + assetPath, e);               

	    }
	    finally {
	        if (istream != null) {
	            try { istream.close(); }   catch(IOException e) {}
	        }
	        if (ostream != null) {
	            try { ostream.close(); }   catch(IOException e) {}
	        }
	    }
	    
	    return new File(getFilesPath(context) + "/" + fileName);
	}

	public static String getFilesPath(Context context) {
		return getFilesDirectory(context).getPath();
	}

	private static File getFilesDirectory(Context context) {
		return context.getFilesDir();
	}

	/**
	 * dst is created or truncated; the loop stops when read returns 0 or -1, and both streams are
	 * closed even on failure.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = null;

		byte[] buf = new byte[1024];
		int len;

		try {
			out = new FileOutputStream(dst);
			while((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * mkdir creates only the last level, which suffices because getFilesDir creates the files
	 * directory when needed.
	 */
	public static String getNewsFolderPath(Context context) {
		File dir = new File(FileUtils.getFilesPath(context), "news_folder");
		if(!dir.exists())
			dir.mkdir();
		return dir.getPath();
	}
} // class FileUtils
