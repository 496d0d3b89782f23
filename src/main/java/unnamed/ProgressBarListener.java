/*
 * Mirrors Ion download progress onto a ProgressBar and prints each update to standard output. Byte
 * counts are cast to int for the bar.
 */
package unnamed;

import android.widget.ProgressBar;
import com.koushikdutta.ion.ProgressCallback;

final class ProgressBarListener implements ProgressCallback {
	final ProgressBar progressBar;

	ProgressBarListener(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgress(long progress, long max) {
		System.out.println(progress + " / " + max);
		progressBar.setMax((int) max);
		progressBar.setProgress((int) progress);
	}
}
