/*
 * Exercises the gallery activity under Robolectric with native graphics: opening from a detail
 * thumbnail, the zoom limits of double tap and pinch, panning versus paging, video sharing and
 * playback, and the placeholder and remote image paths. Most tests open the gallery through open,
 * which seeds the content folder and passes the media list and start position as extras. Touch
 * input is built by event, tap, doubleTap, swipe and pinch. These share the time field, so the
 * events in one gesture carry rising timestamps. Each gesture ends by idling the main looper, so
 * animations and delayed callbacks settle before the image matrix is read.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.cynenix.yourapp.gallery.ExtendedViewPager;
import com.cynenix.yourapp.gallery.GalleryActivity;
import com.cynenix.yourapp.gallery.TouchImageView;
import com.lamiaapp.geometriesonore.R;

import unnamed.FileUtils;
import unnamed.MediaItem;
import unnamed.MediaType;

/** The gallery opened from a detail page, its zoom, pan and paging rules, and sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Timestamp of the last synthetic event. event moves it forward, so a gesture's events stay
     * ordered even while the looper clock stands still.
     */
    long time;

    /** Each test starts as a fresh install: the app seeds its content folder again. */
    @Before
    public void freshInstall() {
        FileUtils.cachedContents = null;
    }

    /** The detail page's second image opens the gallery there, showing it; share asks for storage, then shares it. */
    @Test
    public void detailImageOpensGalleryThatShares() throws Exception {
        TestSupport.backendData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor polls until the thumbnail pager exists, which happens once the first page's view
        // has been built.
        TestSupport.waitFor(() -> main.findViewById(R.id.pager) != null);
        ViewPager thumbs = main.findViewById(R.id.pager);
        // Jumps to the second thumbnail without a smooth scroll. The idle lets layout settle, so
        // current() finds that page by its scroll offset.
        thumbs.setCurrentItem(1, false);
        idle(100);
        current(thumbs).findViewById(R.id.image_thumb).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The started intent carries the tapped thumbnail's index as "position".
        assertEquals(1, open.getIntExtra("position", -1));
        // Robolectric only records the start, so the gallery is built from the captured intent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        StartTest.png(gallery, "8-gallery");
        assertEquals(1, pager(gallery).getCurrentItem());
        Bitmap shown = ((BitmapDrawable) image(gallery).getDrawable()).getBitmap();
        // Position 1 is the second image file in the seeded content folder.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(gallery.getFilesDir() + "/geometriesonore/immagine_2.png")));

        shadowOf(gallery).clickMenuItem(R.id.share);
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        shadowOf(gallery.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver the result. The test grants the permissions and calls the
        // callback itself, and only then does the chooser appear.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent send = shared(gallery);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Double tap toggles min and max; a pinch may overshoot by a quarter, then springs back to the limit. */
    @Test
    public void zoomStaysWithinLimits() throws Exception {
        TouchImageView v = image(open(0, media(MediaType.image, "immagine_1.png", "immagine_1.png")));
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        doubleTap(v, cx, cy);
        // A double tap goes to normalised scale 3 and the next one returns to the fitted scale 1.
        assertEquals(3, TouchImageView.getNormalizedScale(v), 0.001);
        doubleTap(v, cx, cy);
        assertEquals(1, TouchImageView.getNormalizedScale(v), 0.001);
        doubleTap(v, cx, cy);
        assertEquals(3, TouchImageView.getNormalizedScale(v), 0.001);

        // A span from 80 to 1000 would scale far past 3, but the scale is held at 3.75, a quarter
        // over the maximum, and returns to 3 on release. A span from 1000 to 20 stops at 0.75 and
        // returns to 1.
        assertEquals(3.75, pinch(v, 80, 1000), 0.001);
        assertEquals(3, TouchImageView.getNormalizedScale(v), 0.001);
        assertEquals(0.75, pinch(v, 1000, 20), 0.001);
        assertEquals(1, TouchImageView.getNormalizedScale(v), 0.001);
    }

    /** A zoomed image pans within its edges, a fling carries it on; only at an edge does the pager turn. */
    @Test
    public void pagerTurnsOnlyOnceTheImageCannotPan() throws Exception {
        GalleryActivity gallery = open(0, media(MediaType.image, "immagine_1.png", "immagine_1.png"),
                media(MediaType.image, "immagine_2.png", "immagine_2.png"));
        ExtendedViewPager pager = pager(gallery);
        TouchImageView v = image(gallery);
        // When fitted at scale 1, the image cannot pan in either direction.
        assertFalse(v.canPanHorizontally(-1));
        assertFalse(v.canPanHorizontally(1));
        float w = v.getWidth(), h = v.getHeight();
        float[] fitted = trans(v);
        // A vertical drag of 100 px over the fitted image leaves its vertical translation
        // unchanged.
        swipe(pager, w / 2, h / 2, 0, 100, 10);
        assertEquals(fitted[1], trans(v)[1], 0.5);

        doubleTap(v, w / 2, h / 2);
        assertTrue(v.canPanHorizontally(-1));
        assertTrue(v.canPanHorizontally(1));
        float x = trans(v)[0];
        // A 20 px leftward drag over 20 ms moves the image more than 20 px, because the fling
        // after release carries it on.
        swipe(pager, w / 2, h / 2, -20, 0, 20);
        assertTrue(trans(v)[0] < x - 20);
        // A long drag left and down clamps the image: x to the view width minus the image width,
        // which is its right edge, and y to 0. The pager stays on item 0 because the image could
        // still pan.
        swipe(pager, w / 2, h / 2, -3 * w, 3 * h, 10);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(w - TouchImageView.getImageWidth(v), trans(v)[0], 0.5);
        assertEquals(0, trans(v)[1], 0.5);
        assertTrue(v.canPanHorizontally(-1));
        // At the right edge the image can pan back but not further.
        assertFalse(v.canPanHorizontally(1));

        // Now the image cannot pan any further, so a leftward drag of half the width turns the
        // pager.
        swipe(pager, w / 2, h / 2, -w / 2, 0, 10);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A video shares its YouTube link without asking for storage, and a tap opens it. */
    @Test
    public void videoSharesItsLinkAndOpensOnTap() throws Exception {
        // For a video, the reference URL holds only the video id. Sharing and playback build the
        // YouTube watch link from it.
        GalleryActivity gallery = open(0, media(MediaType.video, "video.png", "M7lc1UVf-VE"));
        shadowOf(gallery).clickMenuItem(R.id.share);
        // Sharing a video requests no permission.
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        Intent send = shared(gallery);
        assertEquals("text/plain", send.getType());
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", send.getStringExtra(Intent.EXTRA_TEXT));

        TouchImageView v = image(gallery);
        assertEquals(View.VISIBLE, ((View) v.getParent()).findViewById(R.id.play).getVisibility());
        // A single tap at the corner. The 400 ms idle lets delayed tap handling run before the
        // started intent is read.
        tap(v, 0, 10, 10);
        idle(400);
        Intent watch = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", watch.getDataString());
    }

    /** A missing local file shows the placeholder; a remote image comes through Picasso and is shared once loaded. */
    @Test
    public void missingAndRemoteImages() throws Exception {
        TestSupport.backendData();
        String url = "http://static.backend.example/projects/geometriesonore/news/news.png";
        // Item 0 names a file that is not in the content folder, and item 1 is a remote address.
        GalleryActivity gallery = open(0, media(MediaType.image, "assente.png", "assente.png"),
                media(MediaType.image, url, url));
        Bitmap placeholder = BitmapFactory.decodeResource(gallery.getResources(), R.drawable.placeholder_grande_2x);
        assertTrue(placeholder.sameAs(((BitmapDrawable) image(gallery).getDrawable()).getBitmap()));

        // Granted beforehand, so sharing the remote image needs no permission round trip.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager(gallery).setCurrentItem(1, false);
        idle(100);
        TouchImageView remote = image(gallery);
        Bitmap served = BitmapFactory.decodeFile(TestSupport.backendData() + "/projects/geometriesonore/news/news.png");
        // Picasso's dispatcher hands results over in 200 ms batches of the looper clock.
        TestSupport.waitFor(() -> idle(50) && remote.getDrawable() instanceof BitmapDrawable
                && served.sameAs(((BitmapDrawable) remote.getDrawable()).getBitmap()));
        shadowOf(gallery).clickMenuItem(R.id.share);
        // Sharing the remote image completes after the click, so the test polls for the chooser.
        TestSupport.waitFor(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        assertEquals("image/*", shared(gallery).getType());
    }

    static MediaItem media(MediaType type, String thumbnailUrl, String referenceUrl) {
        MediaItem m = new MediaItem();
        m.setType(type);
        m.setThumbnailUrl(thumbnailUrl);
        m.setReferenceUrl(referenceUrl);
        return m;
    }

    /** Seeds the content as the app does on its first start, then opens the gallery on the given items. */
    static GalleryActivity open(int position, MediaItem... items) throws Exception {
        FileUtils.getContents(RuntimeEnvironment.getApplication());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        i.putExtra("media", new ArrayList<>(Arrays.asList(items)));
        i.putExtra("position", position);
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, i).setup().get();
        // Lets the pager lay out its pages so that current() can find the one shown.
        idle(100);
        return g;
    }

    /**
     * Takes the next started intent, checks that it is a chooser, and returns the ACTION_SEND it
     * wraps. Each call consumes one started intent.
     */
    static Intent shared(GalleryActivity g) {
        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    static ExtendedViewPager pager(GalleryActivity g) {
        return g.findViewById(R.id.flipper_gallery);
    }

    /**
     * The pager keeps neighbouring pages as children, so the page shown is the child whose left
     * edge equals the pager's scroll offset. The result is null when no child lines up.
     */
    static View current(ViewPager p) {
        for (int i = 0; i < p.getChildCount(); i++) {
            if (p.getChildAt(i).getLeft() == p.getScrollX()) {
                return p.getChildAt(i);
            }
        }
        return null;
    }

    static TouchImageView image(GalleryActivity g) {
        return current(pager(g)).findViewById(R.id.image_thumb);
    }

    /**
     * Returns the image matrix's horizontal and vertical translation, used to check panning and
     * edge clamping.
     */
    static float[] trans(TouchImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return new float[] {m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]};
    }

    /**
     * Returns true so it can sit inside a waitFor condition and advance the clock 50 ms on each
     * poll.
     */
    static boolean idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return true;
    }

    /** One finger per x,y pair, at the given time offset. */
    MotionEvent event(long at, int action, float... xy) {
        // xy holds x,y pairs, so n is the finger count. A trailing odd value is dropped by the
        // integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // at is an offset from the later of the previous event and the looper clock. For example,
        // after a DOWN at 1000, tap's UP with at 50 gets 1050 even if the clock has not moved.
        // Down time and event time are always equal here.
        time = Math.max(time, android.os.SystemClock.uptimeMillis()) + at;
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    void tap(View v, long at, float x, float y) {
        v.dispatchTouchEvent(event(at, MotionEvent.ACTION_DOWN, x, y));
        v.dispatchTouchEvent(event(50, MotionEvent.ACTION_UP, x, y));
    }

    void doubleTap(View v, float x, float y) {
        tap(v, 0, x, y);
        // The second tap comes 100 ms after the first one's UP. The 700 ms idle lets the zoom
        // settle before the scale is read.
        tap(v, 100, x, y);
        idle(700);
    }

    /** One finger from x,y by dx,dy in ten moves over the given time. */
    void swipe(View v, float x, float y, float dx, float dy, long ms) {
        v.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves advances ms/10. With ms 20, the 20 px swipe takes 2 ms per
            // step, and that speed drives the release velocity.
            v.dispatchTouchEvent(event(ms / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10));
        }
        v.dispatchTouchEvent(event(0, MotionEvent.ACTION_UP, x + dx, y + dy));
        idle(700);
    }

    /** Two fingers going from span "from" to span "to" around the centre; the scale before they lift. */
    float pinch(TouchImageView v, float from, float to) {
        // s is half the finger span, and the two fingers sit at cx minus s and cx plus s on one
        // line.
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f, s = from / 2;
        v.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, cx - s, cy));
        // The pointer index 1 shifted into the action marks the second finger going down.
        v.dispatchTouchEvent(event(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - s, cy, cx + s, cy));
        for (int i = 1; i <= 10; i++) {
            // The span changes linearly. From 80 to 1000, it grows by 92 per move, reaching 1000
            // on the tenth.
            s = (from + (to - from) * i / 10) / 2;
            v.dispatchTouchEvent(event(20, MotionEvent.ACTION_MOVE, cx - s, cy, cx + s, cy));
        }
        // The scale is read before lifting, because on release it springs back to the limit.
        float scale = TouchImageView.getNormalizedScale(v);
        v.dispatchTouchEvent(event(10, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - s, cy, cx + s, cy));
        v.dispatchTouchEvent(event(10, MotionEvent.ACTION_UP, cx - s, cy));
        idle(700);
        return scale;
    }
}
