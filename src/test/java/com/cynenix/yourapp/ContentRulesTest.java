/*
 * Checks the content rules under Robolectric: the fragment each page type gets, stored preferences
 * overriding the content file, the theme defaults and the forced secondary tint, and action
 * buttons reduced by contact type. The show helper wraps one page in a SecondaryActivity and
 * returns the view of the fragment in its container, so assertions read the real inflated layout.
 * Tests that read settings call CacheCleaner.clearCaches before writing to the "settings"
 * preferences and loading.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynenix.yourapp.theme_based_layouts.ColoredImageView;
import com.lamiaapp.geometriesonore.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.CacheCleaner;
import unnamed.ContactInfo;
import unnamed.ContactType;
import unnamed.ContactsFragment;
import unnamed.DetailFragment;
import unnamed.NewsListFragment;
import unnamed.PageItem;
import unnamed.PageType;
import unnamed.ThemeSettings;

/** The rules the pages rest on: page type to fragment, settings over file, theme defaults, one button per type. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts SecondaryActivity with the page in its "pagina" extra and runs setup through resume.
     * It then drains the main looper so pending fragment work is done before the container
     * fragment's view is read.
     */
    static View show(PageItem page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondaryActivity.class).putExtra("pagina", page);
        SecondaryActivity s = Robolectric.buildActivity(SecondaryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return s.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void pageTypePicksFragment() {
        // Indexed by PageType ordinal: entry i is the fragment expected for values()[i].
        // Reordering the enum's first five constants breaks this table.
        Class<?>[] expected = {DetailFragment.class, NewsListFragment.class, NewsListFragment.class,
                ContactsFragment.class, DetailFragment.class};
        for (int i = 0; i < expected.length; i++) {
            PageItem page = new PageItem();
            page.setType(PageType.values()[i]);
            Fragment fragment = PageItem.createFragment(page);
            assertEquals(expected[i], fragment.getClass());
            // The arguments hold the same PageItem instance under "pagina", as assertSame
            // requires.
            assertSame(page, fragment.getArguments().getSerializable("pagina"));
        }
    }

    @Test
    public void storedSettingWinsOverFileEvenWhenEmpty() {
        CacheCleaner.clearCaches(app);
        // The blank strings are stored on purpose. The blank phone is kept as "", while the blank
        // lat reads back as "0".
        app.getSharedPreferences("settings", 0).edit().putString("phone", "").putString("email", "vendite@altro.example")
                .putString("lat", "").commit();
        AppSettings settings = AppSettings.load(app);
        assertEquals("", settings.getPhone());
        assertEquals("vendite@altro.example", settings.getEmail());
        // No stored value for the company name, so it comes from the content file.
        assertEquals("Geometrie Sonore s.r.l.", settings.getCompanyName());
        assertEquals("0", settings.getLat());
        // The page at index 3 has the phone row and mail text. The empty stored phone hides the
        // row, and the stored address replaces the file's.
        View contacts = show(AppSettings.loadPages(app).get(3));
        assertEquals(View.GONE, contacts.findViewById(R.id.telefono).getVisibility());
        assertEquals("vendite@altro.example", ((TextView) contacts.findViewById(R.id.text_mail)).getText().toString());
    }

    @Test
    public void themeDefaultsFileAndForcedSecondaryColour() {
        // A null context gives built-in defaults. The four values are joined so that one assertion
        // shows them all.
        ThemeSettings defaults = ThemeSettings.load(null);
        assertEquals("#ffffff #000000 #f5f5f5 false", defaults.getPrimaryColor() + " " + defaults.getPrimaryTextColor()
                + " " + defaults.getSecondaryColor() + " " + defaults.isForceSecondaryColor());
        CacheCleaner.clearCaches(app);
        // Once caches are cleared, loading with the app context gives a primary colour that
        // differs from the null-context default.
        assertEquals("#00897B", ThemeSettings.load(app).getPrimaryColor());
        app.getSharedPreferences("settings", 0).edit().putString("secondary_color", "#FF5722")
                .putBoolean("force_secondary_color", true).commit();
        // Built after the preferences are written, so its image gets a MULTIPLY filter in the
        // forced secondary colour.
        ColoredImageView icon = new ColoredImageView(app);
        icon.setImageResource(R.drawable.icona_cella_mail_2x);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#FF5722"), PorterDuff.Mode.MULTIPLY),
                icon.getDrawable().getColorFilter());
    }

    @Test
    public void actionButtonsKeepOnePerContactType() {
        CacheCleaner.clearCaches(app);
        PageItem page = new PageItem();
        page.setType(PageType.detail);
        ArrayList<ContactInfo> actions = new ArrayList<>();
        // Two email entries and one phone: the three actions end up as two buttons, one per type.
        for (ContactType type : new ContactType[]{ContactType.email, ContactType.phone, ContactType.email}) {
            ContactInfo action = new ContactInfo();
            action.setType(type);
            action.setLabel(type.name());
            actions.add(action);
        }
        page.setContacts(actions);
        ViewGroup buttons = (ViewGroup) show(page).findViewById(R.id.container_bottoni_azione);
        assertEquals(2, buttons.getChildCount());
    }
}
