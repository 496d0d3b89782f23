/*
 * Shows one PageItem passed in the arguments under "pagina": its title, a date when the timestamp
 * is positive, an HTML description in a WebView, a pager of media with an "n/total" indicator, and
 * the contact action buttons. PageChangeListener calls updatePage on each page change so the
 * indicator follows the pager. Links tapped in the description go through ExternalLinkClient. When
 * the argument is missing, no view is filled and the view fields stay null.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailFragment extends BaseFragment {
    TextView dateView;
    View singleSeparator;
    View doubleSeparator;
    TextView pageIndicator;
    ViewPager pager;
    TextView title;
    WebView descriptionView;
    RelativeLayout imageContainer;
    ThumbAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.detail_fragment, null);
        FrameLayout root = (FrameLayout) v.findViewById(R.id.home_fragment);

        // getArguments() must be set by the caller, or this line throws NullPointerException.
        PageItem item = (PageItem) getArguments().getSerializable("pagina");

        if (item != null) {
            title = (TextView) v.findViewById(R.id.titolo);
            descriptionView = (WebView) v.findViewById(R.id.descrizione);
            descriptionView.setBackgroundColor(Color.TRANSPARENT);
            pageIndicator = (TextView) v.findViewById(R.id.page);
            pager = (ViewPager) v.findViewById(R.id.pager);
            imageContainer = (RelativeLayout) v.findViewById(R.id.container_immagini);
            // The image area is hidden when the page has no media; getMedia() must not return
            // null.
            imageContainer.setVisibility(item.getMedia().size() == 0 ? View.GONE : View.VISIBLE);
            singleSeparator = v.findViewById(R.id.single_separator);
            doubleSeparator = v.findViewById(R.id.double_separator);
            dateView = (TextView) v.findViewById(R.id.data);

            // The timestamp is read as milliseconds since the epoch. A positive value shows the
            // date with the double separator; otherwise only the single separator is shown.
            if (item.getTimestamp() > 0) {
                singleSeparator.setVisibility(View.GONE);
                doubleSeparator.setVisibility(View.VISIBLE);
                // The format is day/month/four-digit year in the default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                dateView.setText(dateFormat.format(new Date(item.getTimestamp())));
            } else {
                singleSeparator.setVisibility(View.VISIBLE);
                doubleSeparator.setVisibility(View.GONE);
            }

            // The third argument is true only for pages whose type is wifi.
            imageAdapter = new ThumbAdapter(getActivity(), item.getMedia(), item.getType() == PageType.wifi);
            pager.setAdapter(imageAdapter);
            pager.addOnPageChangeListener(new PageChangeListener(this));
            // ViewPager does not report the initial page to its listeners, so the indicator is set
            // for page 0 by hand.
            updatePage(0);
            title.setText(item.getTitle());
            // A link equal to the given base URL stays in this WebView; any other link is handed
            // to another app.
            descriptionView.setWebViewClient(new ExternalLinkClient(this, ""));
            // The description is loaded as HTML markup, not fetched as an address.
            descriptionView.loadDataWithBaseURL(null, item.getDescriptionHtml(), "text/html", "utf-8", null);

            showActionButtons(item);
        }

        // Returns the FrameLayout found inside the inflated layout, not the inflated root itself.
        return root;
    }

    /**
     * The indicator shows only for two or more images: with 3 images and position 1 it reads
     * "2/3". A null adapter or a single image hides it.
     */
    void updatePage(int position) {
        if (imageAdapter != null && imageAdapter.getCount() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText(String.format("%d/%d", position + 1, imageAdapter.getCount()));
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

}
