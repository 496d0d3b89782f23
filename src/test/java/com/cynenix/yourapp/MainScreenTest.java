/*
 * Drives the main screen under Robolectric on a tall screen, so that row() can reach drawer rows
 * down to the last one. Covered are the splash start, the drawer's twelve rows and their actions,
 * the first detail page, the static list, contacts with its map, the wifi page and the theme
 * colours. main() follows a user's path: the splash, then MainActivity built from the intent the
 * splash started, then a wait until the menu adapter holds 12 rows. pick opens the drawer with the
 * toolbar button, taps a row and drives the close with slide, since the page changes only after
 * the drawer has closed. next consumes one started intent per call.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.lamiaapp.geometriesonore.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdapterRow;
import unnamed.CategoryAdapter;
import unnamed.DetailFragment;
import unnamed.FileUtils;
import unnamed.GcmManager;
import unnamed.NewsListFragment;
import unnamed.TrackerType;

/** The main screen: start details, drawer, detail, static list, contacts, wifi and theme, and the mail, phone and directions buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp")
public class MainScreenTest {
    /**
     * The primary colour used when no colour is stored in preferences.
     */
    static final int PRIMARY = Color.parseColor("#00897B");

    /** As a user starts it: the splash, then after its delay MainActivity. */
    static MainActivity main() throws Exception {
        TestSupport.backendData();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // next(s) then returns the MainActivity intent that the splash started.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next(s)).setup().get();
        TestSupport.waitFor(() -> m.menuAdapter != null && m.menuAdapter.getItemCount() == 12);
        return m;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static View row(MainActivity m, int i) {
        return ((RecyclerView) m.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v) {
        // Returns a TextView's text, or else recurses into a group's first child. It throws on a
        // group with no children.
        return v instanceof TextView ? ((TextView) v).getText().toString() : text(((ViewGroup) v).getChildAt(0));
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static Fragment page(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static int colour(Drawable d) {
        // getCurrent resolves a state-list background to the drawable for its present state. The
        // cast expects a plain colour.
        return ((ColorDrawable) d.getCurrent()).getColor();
    }

    static PorterDuffColorFilter tint(int colour) {
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY);
    }

    /** Runs the drawer's slide frame by frame, as drawing does on a device. */
    static void slide(MainActivity m) {
        // Fifty 20 ms frames give one second of looper time. computeScroll on each frame advances
        // the drawer's scroller.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            m.drawerLayout.computeScroll();
        }
    }

    static void openDrawer(MainActivity m) {
        ViewGroup toolbar = (ViewGroup) m.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks each ImageButton child of the toolbar to open the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        slide(m);
        // 3 is Gravity.LEFT, the side the drawer opens from.
        assertTrue(m.drawerLayout.isDrawerOpen(3));
    }

    /** Taps a drawer row: the page changes only once the drawer has closed. */
    static void pick(MainActivity m, int i) {
        openDrawer(m);
        Fragment before = page(m);
        row(m, i).performClick();
        // Right after the tap, the old fragment is still in the container.
        assertSame(before, page(m));
        slide(m);
        assertFalse(m.drawerLayout.isDrawerOpen(3));
    }

    @Test
    public void startSendsDownloadOnceShowsLoadingThenMenuInOrder() throws Exception {
        TestSupport.backendData();
        List<Map<String, String>> hits = GcmManager.getTracker(RuntimeEnvironment.getApplication(), TrackerType.APP_TRACKER).getHits();
        int before = hits.size();
        // The splash is started twice, but only one tracker hit is added.
        Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(before + 1, hits.size());
        Map<String, String> hit = hits.get(before);
        // &ec, &ea and &el are the Analytics event category, action and label keys.
        assertEquals("geometriesonore Android Download", hit.get("&ec") + " " + hit.get("&ea") + " " + hit.get("&el"));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next(s)).setup().get();
        TestSupport.waitFor(() -> m.menuAdapter != null && m.menuAdapter.getItemCount() == 12);
        assertTrue(new java.io.File(m.getFilesDir(), "geometriesonore/immagine_1.png").exists());
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            types.append(m.menuAdapter.getItemViewType(i));
        }
        // One digit per row view type. Position 0 is 3, the section rows at positions 1 and 7 are
        // 2, the entry rows are 1, and the version row at position 11 is 4.
        assertEquals("321111121114", types.toString());
        String[] rows = {"MENU", "Chi siamo", "Progetti", "News", "Contatti", "Wi-Fi", "IMPOSTAZIONI",
                "Lascia una recensione", "Condividi l'app", "Credits", "Geometrie Sonore Versione 1.0"};
        for (int i = 1; i < 12; i++) {
            assertEquals(rows[i - 1], text(row(m, i)));
        }
        assertTrue(page(m) instanceof DetailFragment);
        assertEquals("Chi siamo", m.getTitle().toString());
        // started with nothing loaded yet (as from a notification): the loading dialog, then the menu
        FileUtils.cachedContents = null;
        MainActivity cold = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cold start shows its progress dialog at once, and the dialog is dismissed after the
        // menu fills.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aggiornamento configurazioni", shadowOf(loading).getMessage().toString());
        TestSupport.waitFor(() -> cold.menuAdapter != null && cold.menuAdapter.getItemCount() == 12);
        assertTrue(shadowOf(loading).hasBeenDismissed());
    }

    @Test
    public void drawerPicksPageAndOpensSettingsCreditsAndSocialLinks() throws Exception {
        MainActivity m = main();
        pick(m, 3);
        assertTrue(page(m) instanceof NewsListFragment);
        assertEquals("Progetti", m.getTitle().toString());
        // Only the selected row takes the primary colour; the others are transparent.
        assertEquals(PRIMARY, colour(row(m, 3).getBackground()));
        assertEquals(Color.TRANSPARENT, colour(row(m, 2).getBackground()));
        openDrawer(m);
        StartTest.png(m, "drawer");
        String store = "https://play.google.com/store/apps/details?id=com.lamiaapp.geometriesonore";
        // Row 8 opens the store page, row 9 shares the same address in a chooser, and row 10
        // starts credits. The options menu item also starts credits.
        row(m, 8).performClick();
        assertEquals(store, next(m).getDataString());
        row(m, 9).performClick();
        assertEquals(store, inner(next(m)).getStringExtra(Intent.EXTRA_TEXT));
        row(m, 10).performClick();
        assertEquals(CreditsActivity.class.getName(), next(m).getComponent().getClassName());
        shadowOf(m).clickMenuItem(R.id.action_credits);
        assertEquals(CreditsActivity.class.getName(), next(m).getComponent().getClassName());
        // Social buttons in header row 0: a button whose address is null must be hidden, and the
        // others open their address.
        int[] ids = {R.id.facebook, R.id.twitter, R.id.instagram, R.id.google, R.id.youtube, R.id.linkedin};
        String[] urls = {"https://www.facebook.com/geometriesonore", "https://twitter.com/geometriesonore",
                "https://www.instagram.com/geometriesonore", null, "https://www.youtube.com/user/geometriesonore", null};
        for (int i = 0; i < ids.length; i++) {
            View button = row(m, 0).findViewById(ids[i]);
            assertEquals(urls[i] == null ? View.GONE : View.VISIBLE, button.getVisibility());
            if (urls[i] != null) {
                button.performClick();
                assertEquals(urls[i], next(m).getDataString());
            }
        }
        // A new adapter holding a real entry at 0 and a row with only a name at 1. Both are bound
        // to the same holder, so the second bind must remove the listener set by the first.
        CategoryAdapter menu = new CategoryAdapter(m);
        menu.addItem(m.menuAdapter.getItems().get(2));
        menu.addItem(new AdapterRow(null, null, "Nome", null, null, null));
        RecyclerView.ViewHolder holder = menu.onCreateViewHolder((ViewGroup) row(m, 2).getParent(), 1);
        menu.onBindViewHolder(holder, 0);
        menu.onBindViewHolder(holder, 1);
        assertFalse(holder.itemView.hasOnClickListeners());
    }

    @Test
    public void detailPageShowsTitleBodyImagesDateAndActionButtons() throws Exception {
        MainActivity m = main();
        View v = page(m).getView();
        assertEquals("Geometrie Sonore", text(v, R.id.titolo));
        assertTrue(shadowOf((WebView) v.findViewById(R.id.descrizione)).getLastLoadDataWithBaseURL().data.contains("Progettiamo spazi"));
        assertEquals("14/11/2023", text(v, R.id.data));
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The counter is 1-based over the three images.
        assertEquals("1/3", text(v, R.id.page));
        Drawable image = ((ImageView) pager.getChildAt(0).findViewById(R.id.image_thumb)).getDrawable();
        assertEquals(0xffffa726, ((BitmapDrawable) image).getBitmap().getPixel(5, 5)); // immagine_1.png's orange
        StartTest.png(m, "detail");
        pager.setCurrentItem(1);
        assertEquals("2/3", text(v, R.id.page));
        ViewGroup buttons = (ViewGroup) v.findViewById(R.id.container_bottoni_azione);
        // Four buttons; children 0, 1 and 2 send mail, dial and open directions.
        assertEquals(4, buttons.getChildCount());
        assertEquals("Scrivici", text(buttons.getChildAt(0), R.id.testo_bottone_azione));
        buttons.getChildAt(0).performClick();
        Intent mail = inner(next(m));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"info@geometriesonore.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        buttons.getChildAt(1).performClick();
        Intent dial = next(m);
        assertEquals(Intent.ACTION_DIAL + " tel:+390212345678", dial.getAction() + " " + dial.getDataString());
        buttons.getChildAt(2).performClick();
        assertEquals("http://maps.google.com/maps?daddr=45.464199,9.190000", next(m).getDataString());
    }

    @Test
    public void listRowOpensSecondaryActivityWithThatPage() throws Exception {
        MainActivity m = main();
        pick(m, 3);
        RecyclerView list = (RecyclerView) page(m).getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Il cerchio", text(first, R.id.titolo_list));
        StartTest.png(m, "list");
        first.performClick();
        SecondaryActivity s = Robolectric.buildActivity(SecondaryActivity.class, next(m)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Cerchio", s.getTitle().toString());
        assertEquals("Il cerchio", text(s.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.titolo));
    }

    @Test
    public void contactsPageShowsCompanyMapAndOpensRows() throws Exception {
        MainActivity m = main();
        pick(m, 5);
        Fragment c = page(m);
        View v = c.getView();
        assertEquals("Geometrie Sonore s.r.l.", text(v, R.id.company_name));
        assertEquals("Via Roma 1, 20121 Milano", text(v, R.id.citta_posizione));
        assertEquals("Lun-Ven 9:00-18:00\nSab 9:00-12:30", text(v, R.id.orari));
        assertEquals(View.VISIBLE, v.findViewById(R.id.intestazione_social).getVisibility());
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) c.getChildFragmentManager().findFragmentById(R.id.frame_map)).getMapAsync(g -> map[0] = g);
        TestSupport.waitFor(() -> map[0] != null);
        // The marker and the camera target both sit at the company position.
        assertEquals("lat/lng: (45.4642,9.19)", map[0].getMarkers().get(0).getPosition().toString());
        assertEquals("lat/lng: (45.4642,9.19)", map[0].getCameraPosition().target.toString());
        StartTest.png(m, "contacts");
        v.findViewById(R.id.posizione).performClick();
        assertEquals("http://maps.google.com/maps?daddr=45.464200,9.190000", next(m).getDataString());
        v.findViewById(R.id.telefono).performClick();
        // The phone row dials the number with spaces as written, unlike the detail page's button.
        assertEquals("tel:+39 02 12345678", next(m).getDataString());
        v.findViewById(R.id.mail).performClick();
        assertEquals("info@geometriesonore.example", inner(next(m)).getData().getSchemeSpecificPart());
        v.findViewById(R.id.sito).performClick();
        assertEquals("http://www.geometriesonore.example", next(m).getDataString());
    }

    @Test
    public void wifiIconsAreTintedWithPrimaryColour() throws Exception {
        MainActivity m = main();
        pick(m, 6);
        View v = page(m).getView();
        // The wifi page hides the image counter and the double separator.
        assertEquals(View.GONE, v.findViewById(R.id.page).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.double_separator).getVisibility());
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        assertEquals(tint(PRIMARY), ((ImageView) pager.getChildAt(0).findViewById(R.id.image_thumb)).getDrawable().getColorFilter());
        StartTest.png(m, "wifi");
        // Deleting the seeded wifi image must succeed, and reopening the page must still show a
        // drawable.
        assertTrue(new File(m.getFilesDir(), "geometriesonore/wifi.png").delete());
        pick(m, 6);
        pager = (ViewPager) page(m).getView().findViewById(R.id.pager);
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.image_thumb)).getDrawable());
    }

    @Test
    public void themeColoursToolbarStatusBarDrawerAndViews() throws Exception {
        int primary = Color.parseColor("#3F51B5"), text = Color.parseColor("#FFEB3B"), secondary = Color.parseColor("#212121");
        // Colours are stored before main(), so they are in place when the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("primary_color", "#3F51B5")
                .putString("primary_text_color", "#FFEB3B").putString("secondary_color", "#212121").commit();
        MainActivity m = main();
        assertEquals(primary, colour(m.findViewById(R.id.toolbar).getBackground()));
        float[] hsv = new float[3];
        Color.colorToHSV(primary, hsv);
        // The status bar is the primary colour with its HSV value lowered by 0.1. For this colour
        // the value goes from about 0.71 to 0.61.
        hsv[2] -= 0.1f;
        assertEquals(Color.HSVToColor(hsv), m.getWindow().getStatusBarColor());
        // The drawer list's parent takes the secondary colour as its background.
        assertEquals(secondary, colour(((View) m.findViewById(R.id.RecyclerView).getParent()).getBackground()));
        assertEquals(primary, colour(row(m, 2).getBackground()));
        assertEquals(text, ((TextView) row(m, 2).findViewById(R.id.nome_categoria)).getCurrentTextColor());
        assertEquals(text, ((TextView) row(m, 1).findViewById(R.id.section)).getCurrentTextColor());
        View button = ((ViewGroup) page(m).getView().findViewById(R.id.container_bottoni_azione)).getChildAt(0);
        assertEquals(primary, colour(button.getBackground()));
        // Action button icons get a MULTIPLY filter in the text colour, while the button
        // background takes the primary colour.
        assertEquals(tint(text), ((ImageView) button.findViewById(R.id.immagine_bottone_azione)).getDrawable().getColorFilter());
        pick(m, 5);
        View v = page(m).getView();
        assertEquals(secondary, colour(v.findViewById(R.id.company_name).getBackground()));
        assertEquals(text, ((TextView) v.findViewById(R.id.company_name)).getCurrentTextColor());
        // On the contacts page, the phone row's icon is tinted with the primary colour.
        assertEquals(tint(primary), ((ImageView) ((ViewGroup) v.findViewById(R.id.telefono)).getChildAt(0)).getDrawable().getColorFilter());
        StartTest.png(m, "theme");
    }
}
