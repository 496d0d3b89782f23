/*
 * Shows or hides six social-link buttons depending on whether the matching setting is empty, and
 * gives each button a click listener that opens that link.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ContactLinksBinder {

    public static void bindLinks(Context context, View sectionSocial, View fab_facebook, View fab_twitter, View fab_instagram, View fab_google, View fab_youtube, View fab_linkedin){

        // A link counts as absent only when its string has length zero. Each getter must return a
        // non-null string, or the length() call throws.
        boolean hidden_facebook = AppSettings.load(context).getFacebookId().length() == 0;
        boolean hidden_twitter = AppSettings.load(context).getTwitterUrl().length() == 0;
        boolean hidden_instagram = AppSettings.load(context).getInstagramUrl().length() == 0;
        boolean hidden_google = AppSettings.load(context).getGoogleplusUrl().length() == 0;
        boolean hidden_youtube = AppSettings.load(context).getYoutubeUrl().length() == 0;
        boolean hidden_linkedin = AppSettings.load(context).getLinkedinUrl().length() == 0;

        fab_facebook.setVisibility(hidden_facebook ? View.GONE : View.VISIBLE);
        fab_twitter.setVisibility(hidden_twitter ? View.GONE : View.VISIBLE);
        fab_instagram.setVisibility(hidden_instagram ? View.GONE : View.VISIBLE);
        fab_google.setVisibility(hidden_google ? View.GONE : View.VISIBLE);
        fab_youtube.setVisibility(hidden_youtube ? View.GONE : View.VISIBLE);
        fab_linkedin.setVisibility(hidden_linkedin ? View.GONE : View.VISIBLE);

        // The whole social section is hidden only when all six links are empty and a section view
        // was passed. A null section is allowed, but the six button views must be non-null.
        if(sectionSocial!=null && hidden_facebook && hidden_twitter && hidden_instagram && hidden_google && hidden_youtube && hidden_linkedin){
            sectionSocial.setVisibility(View.GONE);
        }
        // A listener is set on every button, hidden or not. Each listener reads its link from
        // settings when clicked, not now.
        fab_facebook.setOnClickListener(new FacebookClickListener(context));
        fab_twitter.setOnClickListener(new TwitterClickListener(context));
        fab_instagram.setOnClickListener(new InstagramClickListener(context));
        fab_youtube.setOnClickListener(new YoutubeClickListener(context));
        fab_google.setOnClickListener(new GooglePlusClickListener(context));
        fab_linkedin.setOnClickListener(new LinkedinClickListener(context));      }

}
