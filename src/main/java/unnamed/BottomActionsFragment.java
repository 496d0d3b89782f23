/*
 * Builds a row of contact action buttons from the ContactInfo list passed in the fragment
 * arguments under "bottoniAzione", keeping only the first entry of each contact type. Each button
 * gets a label, an icon from getIconRes, a background built from the theme's primary color, and an
 * ActionClickListener that calls back into performAction. performAction turns the tapped entry
 * into an email chooser, a dialer, a maps view, or a PDF download through the host activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.util.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;


public class BottomActionsFragment extends Fragment {

    /**
     * Restituisce la risorsa grafica per l'icona corrispondente alla tipologia di contatto
     *
     * @param tipo il tipo di contatto
     * @return la risorsa grafica
     */
    private int getIconRes(ContactType tipo) {

        // The mail icon is the fallback, so email and any type not listed below share it.
        int iconRes = R.drawable.icona_cella_mail_2x;

        switch (tipo) {
            case phone:
                iconRes = R.drawable.icona_cella_telefono_2x;
                break;
            case directions:
                iconRes = R.drawable.icona_cella_indirizzo_2x;
                break;
            case pdf:
                iconRes = R.drawable.icona_cella_file_2x;
                break;
            default:
                break;
        }

        return iconRes;
    }


    /**
     * Definisce le azioni che avvengono quando si preme su uno dei bottoni
     *
     * @param contactInfo informazioni riguardo al bottone
     */
    void performAction(ContactInfo contactInfo) {
        // getString and startActivity need the fragment attached to an activity, so a click that
        // arrives after detachment is ignored.
        if (isAdded()) {
            switch (contactInfo.getType()) {
                case email:

                    // The mailto URI carries no address and the recipient goes in EXTRA_EMAIL;
                    // SENDTO with a mailto scheme limits the handlers to email apps.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null));

                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contactInfo.getValue()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Richiesta_informazioni_dall_app_Android));
                    // A null title lets the system show its default chooser title.
                    startActivity(Intent.createChooser(emailIntent, null));

                    break;
                case phone:

                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    Intent in1 = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + contactInfo.getValue()));

                    startActivity(in1);

                    break;
                case directions:

                    // The value must hold a latitude and a longitude separated by ";", such as
                    // "45.5;9.25"; fewer parts or non-numeric text throws while parsing.
                    String[] coord = contactInfo.getValue().split(";");

                    float latitude = Float.parseFloat(coord[0]);
                    float longitude = Float.parseFloat(coord[1]);

                    // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six
                    // decimals, so 45.5 and 9.25 give daddr=45.500000,9.250000.
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f",
                            latitude, longitude);

                    Intent in = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));

                    startActivity(in);

                    break;
                // The host activity must be a BaseActivity, or the cast below throws.
                case pdf:

                    ((BaseActivity) getActivity()).downloadPdf(contactInfo);

                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.bottom_fragment, null);

        FrameLayout view = (FrameLayout) layout.findViewById(R.id.bottom_fragment);

        ViewGroup containerBottoniAzione = (ViewGroup) layout.findViewById(R.id.container_bottoni_azione);

        // recupero i dati del fragmento corrente
        @SuppressWarnings("unchecked")
        ArrayList<ContactInfo> bottoniAzione = (ArrayList<ContactInfo>) getArguments().getSerializable("bottoniAzione");

        // mappa che servirà ad accertarsi che non siano presenti due contatti dello stesso tipo
        HashMap<String, Integer> map = new HashMap<>();

        // Without a list under that key, nothing is added and the container stays empty.
        if (bottoniAzione != null) {
            // Removing the current item shifts the later ones down, so i is stepped back to
            // re-check the same index. For example, [email, phone, email, phone] becomes [email,
            // phone], and the first entry of each type survives.
            for (int i = 0; i < bottoniAzione.size(); i++) {
                if (map.containsKey(bottoniAzione.get(i).getType().name())) {
                    bottoniAzione.remove(i);
                    i--;
                } else {
                    map.put(bottoniAzione.get(i).getType().name(), i);
                }
            }

            for (final ContactInfo messaggio : bottoniAzione) {
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.bottone_azione, null);

                LinearLayout bottoneAzione = (LinearLayout) convertView.findViewById(R.id.bottone_azione);

                // assegno il peso al bottoneAzione per distribuirli in modo proporzionato
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                bottoneAzione.setLayoutParams(linearParams);

                // azzero gli spazi laterali e lascio spazio in alto e in basso
                bottoneAzione.setPadding(0, (int) DisplayUtils.dpToPx(5, getActivity()), 0, (int) DisplayUtils.dpToPx(5, getActivity()));

                TextView testoBottone = (TextView) convertView.findViewById(R.id.testo_bottone_azione);
                ImageView immagineBottone = (ImageView) convertView.findViewById(R.id.immagine_bottone_azione);

                testoBottone.setText(messaggio.getLabel());

                int iconRes = getIconRes(messaggio.getType());

                immagineBottone.setImageResource(iconRes);

                // setBackground exists from API 16 on, and older releases use
                // setBackgroundDrawable with the same selector.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    convertView.setBackground(SelectorFactory.createColorSelectorFromString(ThemeSettings.load(getActivity()).getPrimaryColor()));
                } else {
                    convertView.setBackgroundDrawable(SelectorFactory.createColorSelectorFromString(ThemeSettings.load(getActivity()).getPrimaryColor()));
                }

                // The listener holds this iteration's ContactInfo, so each button acts on its own
                // entry.
                convertView.setOnClickListener(new ActionClickListener(BottomActionsFragment.this, messaggio));

                containerBottoniAzione.addView(convertView);
            }
        }

        return view;
    }
}
