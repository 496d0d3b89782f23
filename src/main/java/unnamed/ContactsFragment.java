/*
 * Shows the contact screen: company name, address, phone, email and website from AppSettings,
 * opening hours from the page passed under "pagina", social links, action buttons, and a map
 * centered on the stored coordinates. onCreateView binds and fills every view, hides the phone,
 * email, website and hours rows when their text is null or empty, and parses the coordinates into
 * fields. The map is a child SupportMapFragment whose async callback, onMapReady, later reads
 * those fields to place the camera and a marker. A transparent image over the map uses
 * ScrollTouchListener so that map drags are not taken by the page's ScrollView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lamiaapp.geometriesonore.R;

import java.text.SimpleDateFormat;

/**
 * Fragment responsabile della schermata dei contatti
 */
public class ContactsFragment extends BaseFragment implements OnMapReadyCallback {

    TextView companyName;
    TextView cityText;
    TextView phoneText;
    TextView emailText;
    TextView siteText;
    TextView hoursText;

    /**
     * Clickable rows; each gets a listener that holds a reference to this fragment.
     */
    View positionView;
    View phoneView;
    View emailView;
    View siteView;

    View socialHeader;
    View hoursHeader;

    View facebookView;
    View twitterView;
    View instagramView;
    View googleView;
    View youtubeView;
    View linkedinView;

    View hoursContainer;

    /**
     * Parsed in onCreateView and read by onMapReady once the map is ready.
     */
    double latitude;
    double longitude;

    /**
     * Zoom for the animated camera step that follows the immediate move to a fixed 16 in onMapReady.
     */
    float zoomLevel = 15;

    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.contacts_fragment, null);

        FrameLayout view = (FrameLayout) layout.findViewById(R.id.contacts_fragment);

        // The page's HTML description holds the opening-hours text shown below.
        PageItem page = (PageItem) getArguments().getSerializable("pagina");

        companyName = (TextView) layout.findViewById(R.id.company_name);
        cityText = (TextView) layout.findViewById(R.id.citta_posizione);
        phoneText = (TextView) layout.findViewById(R.id.text_telefono);
        emailText = (TextView) layout.findViewById(R.id.text_mail);
        siteText = (TextView) layout.findViewById(R.id.text_sito);

        socialHeader = layout.findViewById(R.id.intestazione_social);
        hoursHeader = layout.findViewById(R.id.intestazione_orari);

        positionView = layout.findViewById(R.id.posizione);
        phoneView = layout.findViewById(R.id.telefono);
        emailView = layout.findViewById(R.id.mail);
        siteView = layout.findViewById(R.id.sito);

        facebookView = layout.findViewById(R.id.facebook);
        twitterView = layout.findViewById(R.id.twitter);
        instagramView = layout.findViewById(R.id.instagram);
        googleView = layout.findViewById(R.id.google);
        youtubeView = layout.findViewById(R.id.youtube);
        linkedinView = layout.findViewById(R.id.linkedin);

        hoursText = (TextView) layout.findViewById(R.id.orari);
        hoursContainer = layout.findViewById(R.id.view_orari);

        final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.main_scrollview);

        /*
           Il listener del tocco è necessario per bloccare lo scroll della pagina quando
           il gesto si riferisce alla mappa
         */

        ImageView image = (ImageView) layout.findViewById(R.id.transparent_image);

        // Touches on the overlay image go to ScrollTouchListener, which switches the ScrollView's
        // touch interception on and off.
        image.setOnTouchListener(new ScrollTouchListener(ContactsFragment.this, scrollView));

        SupportMapFragment mapFragment = SupportMapFragment.newInstance();

        // The map lives in the child fragment manager, so its lifecycle follows this fragment's.
        getChildFragmentManager().beginTransaction().
                replace(R.id.frame_map, mapFragment).commit();

        // getMapAsync can be called before the committed transaction runs. onMapReady is delivered
        // later, after the coordinates below have been assigned.
        mapFragment.getMapAsync(ContactsFragment.this);

        // The page must be present in the arguments; a null page throws here.
        hoursText.setText(page.getDescriptionHtml());

        // The hours header and container are shown together only when the description has text;
        // null or empty hides both.
        if (page.getDescriptionHtml() != null && page.getDescriptionHtml().length() != 0) {
            hoursContainer.setVisibility(View.VISIBLE);
            hoursHeader.setVisibility(View.VISIBLE);
        } else {
            hoursContainer.setVisibility(View.GONE);
            hoursHeader.setVisibility(View.GONE);
        }

        companyName.setText(AppSettings.load(getActivity()).getCompanyName());

        cityText.setText(AppSettings.load(getActivity()).getAddress());

        phoneText.setText(AppSettings.load(getActivity()).getPhone());

        // A row is hidden with GONE rather than INVISIBLE, so it takes no space. The same rule
        // repeats for email and website.
        if (AppSettings.load(getActivity()).getPhone() != null && AppSettings.load(getActivity()).getPhone().length() != 0) {
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }

        emailText.setText(AppSettings.load(getActivity()).getEmail());

        if (AppSettings.load(getActivity()).getEmail() != null && AppSettings.load(getActivity()).getEmail().length() != 0) {
            emailView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
        }

        siteText.setText(AppSettings.load(getActivity()).getWebsite());

        if (AppSettings.load(getActivity()).getWebsite() != null && AppSettings.load(getActivity()).getWebsite().length() != 0) {
            siteView.setVisibility(View.VISIBLE);
        } else {
            siteView.setVisibility(View.GONE);
        }

        // The stored coordinates must be numeric strings; a null or malformed value throws, and
        // the view is not created.
        latitude = Double.parseDouble(AppSettings.load(getActivity()).getLat());
        longitude = Double.parseDouble(AppSettings.load(getActivity()).getLng());

        positionView.setOnClickListener(new PositionClickListener(this));
        phoneView.setOnClickListener(new PhoneClickListener(this));
        emailView.setOnClickListener(new MailClickListener(this));
        siteView.setOnClickListener(new WebsiteClickListener(this));

        // Passes the social header and the six link views to ContactLinksBinder to be bound.
        ContactLinksBinder.bindLinks(getActivity(),
                socialHeader,
                facebookView,
                twitterView,
                instagramView,
                googleView,
                youtubeView,
                linkedinView);

        showActionButtons(page);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap gm) {

        // The callback can arrive after the fragment is detached, and in that case the map is left
        // untouched.
        if (isAdded()) {
            // The zoom buttons are turned off, so the camera is set only by the code below.
            gm.getUiSettings().setZoomControlsEnabled(false);
            // moveCamera sets the position and zoom 16 immediately, then the camera animates to
            // zoomLevel; a move after the animation would cancel it.
            gm.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
            gm.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), 2000, null);
            // The marker sits at the same coordinates the camera is centered on.
            gm.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
        }
    }
}
