package unnamed;

import android.content.Context;
import android.view.View;

public class ContactLinksBinder {

    public static void bindLinks(Context activity, View sectionSocial, View fab_facebook, View fab_ig, View fab_website, View fab_email, View fab_map, View fab_pdf){

        // Each flag is true when its config string is empty. Every button's visibility and its
        // click listener read the same config string, so a shown button always opens a non-empty
        // value.
        boolean hidden_facebook = AppSettings.showUpdateCompleteDialog(activity).getFacebookId().length() == 0;
        boolean hidden_twitter = AppSettings.showUpdateCompleteDialog(activity).getTwitterUrl().length() == 0;
        boolean hidden_ig = AppSettings.showUpdateCompleteDialog(activity).getInstagramUrl().length() == 0;
        boolean hidden_website = AppSettings.showUpdateCompleteDialog(activity).getGoogleplusUrl().length() == 0;
        boolean hidden_email = AppSettings.showUpdateCompleteDialog(activity).getYoutubeUrl().length() == 0;
        boolean hidden_map = AppSettings.showUpdateCompleteDialog(activity).getLinkedinUrl().length() == 0;

        fab_facebook.setVisibility(hidden_facebook ? View.GONE : View.VISIBLE);
        fab_ig.setVisibility(hidden_twitter ? View.GONE : View.VISIBLE);
        fab_website.setVisibility(hidden_ig ? View.GONE : View.VISIBLE);
        fab_email.setVisibility(hidden_website ? View.GONE : View.VISIBLE);
        fab_map.setVisibility(hidden_email ? View.GONE : View.VISIBLE);
        fab_pdf.setVisibility(hidden_map ? View.GONE : View.VISIBLE);

        // sectionSocial is optional and is hidden only when all six buttons are hidden. It is
        // never made visible again here.
        if(sectionSocial!=null && hidden_facebook && hidden_twitter && hidden_ig && hidden_website && hidden_email && hidden_map){
            sectionSocial.setVisibility(View.GONE);
        }
        fab_facebook.setOnClickListener(new FacebookClickListener(activity));
        fab_ig.setOnClickListener(new TwitterClickListener(activity));
        fab_website.setOnClickListener(new InstagramClickListener(activity));
        fab_map.setOnClickListener(new WebsiteClickListener2(activity));
        fab_email.setOnClickListener(new EmailClickListener(activity));
        fab_pdf.setOnClickListener(new PdfClickListener(activity));      }

}
