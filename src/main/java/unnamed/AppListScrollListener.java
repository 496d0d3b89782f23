package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.cynenix.yourapp.admin.ListaAppActivity;

/**
 * Drives paging of the app list: on every scroll it refreshes the activity's counters and requests
 * the next page near the end.
 */
public class AppListScrollListener extends RecyclerView.OnScrollListener {
    final ListaAppActivity activity;

    /**
     * Nuovo scroll listener
     *
     * @param activity l'activity che utilizza lo scroll listener
     */
    public AppListScrollListener(ListaAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.visibleItemCount = recyclerView.getChildCount();
        activity.totalItemCount = activity.layoutManager.getItemCount();
        activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        // il refresh è abilitato solo in cima alla lista o se la lista è vuota
        activity.swipeRefresh.setEnabled(activity.layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || activity.adapter.getItemCount() == 0);
        if (ListaAppActivity.isLoading(activity) && activity.totalItemCount > ListaAppActivity.getPreviousTotal(activity)) {
            // la lista è cresciuta: il caricamento precedente è terminato
            ListaAppActivity.setLoading(activity, false);
            ListaAppActivity.setPreviousTotal(activity, activity.totalItemCount);
        }
        // Continue only when the last item is visible. With 20 items, 5 visible and the first at
        // 15, 20-5=15 is not above 15, so paging goes on.
        if (ListaAppActivity.isLoading(activity) || activity.totalItemCount - activity.visibleItemCount > activity.firstVisibleItem) return;
        Log.i("...", "end called");
        // aggiunge l'indicatore di progressione solo se l'ultimo elemento non lo è già
        if (activity.adapter.getItemCount() > 0 && activity.adapter.getItem(activity.adapter.getItemCount() - 1).app != null) {
            ListaAppActivity.loadNextPage(activity);
            // impostato il wrapper vuoto, sarà quindi l'ultimo valore della lista
            activity.adapter.addItem(new AppWrapper(null));
            Log.d("aggiunta", "progress");
        }
        // Set even when no page was requested, so later scrolls wait until the item count grows.
        ListaAppActivity.setLoading(activity, true);
    }
}
