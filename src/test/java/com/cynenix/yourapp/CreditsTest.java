/*
 * Drives the credits screen, whose buttons are siblings of the toolbar in one parent: indices 1 to
 * 3 are the links and index 4 is the request-info button. Each link must open a web address ending
 * in the matching anchor, and the mail button must start a chooser wrapping an ACTION_SEND with a
 * fixed subject. The mail loop runs twice and stores a distributor address between runs, so the
 * first click shows the default recipient and the second shows the stored one.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.lamiaapp.geometriesonore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CacheCleaner;

/** The credits screen's three links and the request-info mail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditsTest {

    @Test
    public void linksAndRequestInfoMailToDistributorOrDefault() throws Exception {
        CacheCleaner.clearCaches(RuntimeEnvironment.getApplication());
        CreditsActivity c = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        StartTest.png(c, "credits");
        ViewGroup buttons = (ViewGroup) c.findViewById(R.id.toolbar).getParent();
        String[] links = {"funzionalita", "studio", "vantaggi"};
        for (int i = 0; i < 3; i++) {
            // The offset of one skips index 0 of the shared parent. Each click consumes one
            // started intent.
            buttons.getChildAt(i + 1).performClick();
            assertEquals("http://www.studio-builder.example/#" + links[i], shadowOf(c).getNextStartedActivity().getDataString());
        }
        String[] to = {"info@studio-builder.example", "vendite@distributore.example"};
        for (String address : to) {
            buttons.getChildAt(4).performClick();
            Intent chooser = shadowOf(c).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[]{address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Richiesta informazioni La mia App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // the content has no distributor address; a stored setting gives one
            c.getSharedPreferences("settings", 0).edit().putString("email_distributore", to[1]).commit();
        }
    }
}
