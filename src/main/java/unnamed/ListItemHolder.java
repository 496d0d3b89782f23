package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;
import android.support.v7.widget.RecyclerView;

/**
 * Un holder usato per disegnare le righe in una RecyclerView
 */
public class ListItemHolder extends RecyclerView.ViewHolder {
    final View itemList;
    final ImageView imageList;
    final ImageView play;
    final TextView titoloList;
    final TextView dataList;
    final ImageView arrow;

    /**
     * Inizializza l'holder, prendendo i riferimenti ai componenti grafici che lo
     * compongono
     *
     * @param v la view da cui prendere i componenti
     */
    public ListItemHolder(View v) {
        // Looks up every child once so row binding can reuse these references. itemList stays a
        // plain View while the others are cast, so the layout must hold those widget types.
        super(v);
        itemList = v.findViewById(R.id.item_list);
        imageList = (ImageView) v.findViewById(R.id.image_list);
        play = (ImageView) v.findViewById(R.id.play);
        titoloList = (TextView) v.findViewById(R.id.titolo_list);
        dataList = (TextView) v.findViewById(R.id.data_list);
        arrow = (ImageView) v.findViewById(R.id.arrow);
    }
}
