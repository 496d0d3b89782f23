/*
 * Shows a paged, pull-to-refresh list of apps for an admin and handles item picks and logout.
 * onCreate wires the RecyclerView, adapter, swipe layout and scroll listener, then asks for the
 * first page through loadItems. Results come back through addApps into displayItems, which appends
 * them to the adapter. The loading flag and previousTotal live in this activity and are read and
 * written only through the static accessors, which also expose next-page loading, opening the main
 * screen and starting a background save. A refresh clears both the list and previousTotal before
 * loading again.
 */
package com.cynenix.yourapp.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.MainActivity;

import java.util.ArrayList;

import unnamed.AppCreationTask;
import unnamed.AppDownloadCallback;
import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.AppListCallback;
import unnamed.AppListScrollListener;
import unnamed.AppWrapper;
import unnamed.DialogHelper;
import unnamed.GcmManager;
import unnamed.ItemSelectionListener;
import unnamed.WebContentService;

public class ListaAppActivity extends AppCompatActivity implements ItemSelectionListener, SwipeRefreshLayout.OnRefreshListener {
    public AppListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public Context context;
    View emptyView;
    public LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    View progressView;
    /**
     * Item total seen at an earlier page load; reset to 0 together with the list on refresh so the
     * count starts over.
     */
    private int previousTotal = 0;
    /**
     * Starts true and is changed only through setLoading.
     */
    private boolean loading = true;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_app);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.avviso);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // specify an adapter
        adapter = new AppListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // The progress view stays visible until the first displayItems call hides it.
        progressView.setVisibility(View.VISIBLE);
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new AppListScrollListener(this));

        loadItems();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_admin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemSelected(Object item) {
        // The cast assumes the adapter only reports AppInfo objects; anything else throws
        // ClassCastException.
        AppInfo appInfo = (AppInfo)item;

        // The dialog is handed to AppDownloadCallback, so it outlives this method.
        final ProgressDialog pd = DialogHelper.showProgressDialog(context, getString(R.string.Rimozione_vecchi_dati));
        GcmManager.checkSubscription(this, new AppDownloadCallback(this, pd, appInfo));

    }


    private void loadItems() {
        // Sends the adapter's current item count and a fixed 10 with the request, so right after
        // onRefresh clears the adapter the count sent is 0; results arrive at AppListCallback.
        WebContentService.fetchAppsList(this, adapter.getItemCount(), 10, null, null, new AppListCallback(this));
    }

    private void saveInBackground(Object item, boolean countUsage){
        final ProgressDialog pd = DialogHelper.showProgressDialog(context, getString(R.string.Salvataggio_in_corso));
        // The task runs on a new thread while the dialog shown here stays up; the dialog is passed
        // to the task.
        new Thread(new AppCreationTask(this, pd, item, countUsage)).start();
    }
    private void displayItems(ArrayList<AppInfo> feeds){
        // Both indicators are stopped first, so a null result still ends the refresh spinner and
        // hides the initial progress view.
        swipeRefresh.setRefreshing(false);
        progressView.setVisibility(View.GONE);

        // Null feeds add nothing, but the empty notice is still updated below.
        if(feeds != null) {
            for (AppInfo af : feeds) {
                // add item to the view
                adapter.addItem(new AppWrapper(af));
            }
        }

        // Based on the adapter's total rather than this batch, so an empty later page keeps a
        // non-empty list on screen; for example, 10 items followed by an empty page shows no
        // notice.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
     }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()){
            case R.id.logout:
                // Finishing drops the list from the back stack; LoginActivity clears the saved
                // login flag when it is created.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                result = true;
            break;
            default:
                result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    @Override
    public void onRefresh() {
        // Reset before clearItems and loadItems so the paging count and the next request both
        // start from an empty list.
        previousTotal = 0;
        adapter.clearItems();
        loadItems();
    }

    /**
     * Static pass-throughs give outside classes access to private state and methods; each takes
     * the activity instance explicitly.
     */
    public static boolean isLoading(ListaAppActivity a) { return a.loading; }
    public static void setLoading(ListaAppActivity a, boolean loading) { a.loading = loading; }
    public static int getPreviousTotal(ListaAppActivity a) { return a.previousTotal; }
    public static void setPreviousTotal(ListaAppActivity a, int total) { a.previousTotal = total; }
    public static void loadNextPage(ListaAppActivity a) { a.loadItems(); }
    public static void openApp(ListaAppActivity a) { a.openMainActivity(); }
    public static void createApp(ListaAppActivity a, Object item, boolean countUsage) { a.saveInBackground(item, countUsage); }
    public static void addApps(ListaAppActivity a, ArrayList<AppInfo> feeds) { a.displayItems(feeds); }

    private void openMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
    }
}
