package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final FullImageAdapter adapter;
    final MediaItem item;

    VideoClickListener(FullImageAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the YouTube app through its scheme when installed, otherwise the web page. The
        // reference is appended as the v parameter.
        boolean isYoutubeInstalled = InstalledAppChecker.isInstalled(adapter.context, "com.google.android.youtube");
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(isYoutubeInstalled ? "vnd.youtube://www.youtube.com/watch?v=" + item.getReferenceUrl() : "https://www.youtube.com/watch?v=" + item.getReferenceUrl())));
    }
}
