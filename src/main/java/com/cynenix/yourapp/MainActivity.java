/*
 * Hosts the main screen: a navigation drawer whose RecyclerView menu lists the loaded pages and
 * fixed settings entries, and a container that shows the selected page's fragment. If
 * FileUtils.cachedContents is already set, onCreate builds the layout at once; otherwise it starts
 * DataLoadRunnable on a background thread behind a progress dialog. setupLayout fills the menu and
 * shows either the first page or, when pendingRestore is set, the page saved in currentPageId. It
 * then replays the launch intent so a notification can jump to the news list. Static fields expose
 * the activity and its state to code outside it.
 */
package com.cynenix.yourapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.util.BaseActivity;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.CategoryAdapter;
import unnamed.ContactLinksBinder;
import unnamed.DataLoadRunnable;
import unnamed.DialogHelper;
import unnamed.DividerItemDecoration;
import unnamed.FileUtils;
import unnamed.GcmManager;
import unnamed.ItemSelectionListener;
import unnamed.MainDrawerToggle;
import unnamed.AdapterRow;
import unnamed.PageItem;
import unnamed.PageType;
import unnamed.ShareHelper;
import unnamed.ThemeSettings;
import unnamed.WebContentService;

public class MainActivity extends BaseActivity implements ItemSelectionListener {
    /**
     * Set in onCreate to the most recently created activity.
     */
    public static MainActivity instance;
    static String logTag = "MainActivity";
    /**
     * True between onStart and onStop, so outside code can tell whether this screen is visible.
     */
    public static boolean isStarted = false;
    /**
     * Index of the page last passed to showFragment. setupLayout uses it to restore that page when
     * pendingRestore is true.
     */
    public static int currentPageId;
    /**
     * One-shot flag that setupLayout reads and then resets.
     */
    public static boolean pendingRestore = false;
    public Context context;
    CategoryAdapter menuAdapter;
    RecyclerView recyclerView;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    public Fragment currentFragment;
    String[] settingsItems;

    /**
     * These static entry points let code holding the activity rebuild the whole layout or swap in
     * a fragment without reaching the private methods.
     */
    public static void reloadLayout(MainActivity mainActivity) {
        mainActivity.setupLayout();
    }

    public static void showFragmentOf(MainActivity mainActivity, Fragment fragment) {
        mainActivity.showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // A null fragment is ignored. A non-null one must carry a PageItem under the "pagina"
        // argument, or getArguments or the cast fails. That page's index becomes currentPageId and
        // its navbar title becomes the activity title.
        if (fragment != null) {
            PageItem pageItem = (PageItem) fragment.getArguments().getSerializable("pagina");
            currentPageId = pageItem.getIndex();
            setTitle(pageItem.getNavbarTitle());
            Log.d(logTag, "cambio fragment");
            // commitAllowingStateLoss lets the swap happen even after the activity state has been
            // saved, at the cost of the transaction possibly not surviving a state restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    private void populateMenu(ArrayList<PageItem> pages) {
        try {
            // Row order is: contact row, MENU header, one row per page, IMPOSTAZIONI header, one
            // row per settings string, then the version footer. With 3 pages and 3 settings, the
            // pages sit at positions 2-4, the settings at 6-8 and the footer at 9.
            menuAdapter.addItem(new AdapterRow(null, new ContactLinksBinder(), null, null, null, null));
            menuAdapter.addItem(new AdapterRow(null, null, null, getString(R.string.MENU), null, null));
            // A null page list just yields a menu with no page rows.
            for (int i = 0; pages != null && i < pages.size(); i++) {
                menuAdapter.addItem(new AdapterRow(pages.get(i), null, null, null, null, null));
            }
            menuAdapter.addItem(new AdapterRow(null, null, null, getString(R.string.IMPOSTAZIONI), null, null));
            // Settings rows get a PageItem with a navbar title but no type. onItemSelected relies
            // on that null type to tell them from content pages.
            for (String str : settingsItems) {
                PageItem pageItem = new PageItem();
                pageItem.setNavbarTitle(str);
                menuAdapter.addItem(new AdapterRow(pageItem, null, null, null, null, null));
            }
            // getPackageInfo can throw NameNotFoundException. The catch keeps every row added so
            // far and drops only the footer.
            menuAdapter.addItem(new AdapterRow(null, null, null, null, null, getString(R.string.app_name) + " " + getString(R.string.Versione) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupLayout() {
        setContentView(R.layout.activity_main);
        WebContentService.checkForUpdates(this, null);
        // settingsItems must be loaded before populateMenu runs, because that method iterates over
        // it.
        settingsItems = getResources().getStringArray(R.array.settings);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        menuAdapter = new CategoryAdapter(this);
        recyclerView.setAdapter(menuAdapter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState aligns the toggle indicator with the drawer's current open or closed state.
        // The home indicator is then replaced by the tinted icon below.
        drawerToggle.syncState();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_menu_white_24dp);
        // MULTIPLY with the theme's primary text color tints the white menu icon to that color.
        // parseColor throws on a malformed color string.
        drawable.setColorFilter(Color.parseColor(ThemeSettings.load(this).getPrimaryTextColor()), PorterDuff.Mode.MULTIPLY);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        ArrayList<PageItem> loadPages = AppSettings.loadPages(this);
        populateMenu(loadPages);
        // With no pages, nothing is placed in the container and currentFragment keeps its previous
        // value.
        if (loadPages != null && loadPages.size() > 0) {
            // When pendingRestore is set, the menu rows are scanned for the page whose index
            // equals currentPageId. The flag is then cleared, so the next rebuild starts from the
            // first page.
            if (!pendingRestore) {
                currentFragment = PageItem.createFragment(loadPages.get(0));
            } else {
                // Restore the page that was shown before the layout was rebuilt
                ArrayList<AdapterRow> items = menuAdapter.getItems();
                for (int i = 0; i < menuAdapter.getItemCount(); i++) {
                    PageItem pageItem = items.get(i).page;
                    if (pageItem != null && pageItem.getIndex() == currentPageId) {
                        currentFragment = PageItem.createFragment(pageItem);
                    }
                }
                pendingRestore = false;
            }
            showFragment(currentFragment);
        }
        // The launch intent is handled only after the menu exists, because onNewIntent acts only
        // once menuAdapter is set.
        onNewIntent(getIntent());
    }

    private void cancelNotification() {
        // The notification manager is a static field on WebContentService and may be unset.
        // Notification id 1 is cancelled when this screen stops or is destroyed.
        if (WebContentService.notificationManager != null) {
            WebContentService.notificationManager.cancel(1);
        }
    }

    public void openStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing for this app's own package name.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    public void shareApp() {
        ShareHelper.shareTextAndImage(this, "https://play.google.com/store/apps/details?id=" + getPackageName(), null);
    }

    public void openCredits() {
        startActivity(new Intent(this, CreditsActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        instance = this;
        if (FileUtils.cachedContents != null) {
            setupLayout();
            return;
        }
        // Configuration not loaded yet: load it in the background while a progress dialog is shown
        ProgressDialog dialog = DialogHelper.showProgressDialog(this.context, getString(R.string.Aggiornamento_configurazioni));
        new Thread(new DataLoadRunnable(this, dialog)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icona_nav_credits_2x);
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same icon resource.
        drawable.mutate().setColorFilter(Color.parseColor(ThemeSettings.load(this).getPrimaryTextColor()), PorterDuff.Mode.MULTIPLY);
        menu.findItem(R.id.action_credits).setIcon(drawable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotification();
    }

    @Override
    public void onItemSelected(Object obj) {
        PageItem pageItem = (PageItem) obj;
        // Content pages have a type and get a new fragment. Settings rows are matched by their
        // localized navbar title. A title that matches none of the three only closes the drawer.
        if (pageItem.getType() != null) {
            currentFragment = PageItem.createFragment(pageItem);
        } else if (pageItem.getNavbarTitle().equals(getString(R.string.Lascia_una_recensione))) {
            openStorePage();
        } else if (pageItem.getNavbarTitle().equals(getString(R.string.Condividi_l_app))) {
            shareApp();
        } else if (pageItem.getNavbarTitle().equals(getString(R.string.Credits))) {
            openCredits();
        }
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying the boolean extra "notification" set to true are handled.
        if (intent != null && intent.getBooleanExtra("notification", false) && menuAdapter != null) {
            ArrayList<AdapterRow> items = menuAdapter.getItems();
            for (int i = 0; i < menuAdapter.getItemCount(); i++) {
                PageItem pageItem = items.get(i).page;
                // For each list_news row, the row is highlighted and a fresh fragment gets the
                // notification flag and the idNews extra added to its arguments before being
                // shown. idNews is 0 when the extra is absent.
                if (pageItem != null && pageItem.getType() == PageType.list_news) {
                    menuAdapter.setSelectedPosition(i);
                    Fragment fragment = PageItem.createFragment(pageItem);
                    Bundle arguments = fragment.getArguments();
                    arguments.putBoolean("notification", true);
                    arguments.putInt("idNews", intent.getIntExtra("idNews", 0));
                    fragment.setArguments(arguments);
                    showFragment(fragment);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_credits:
                openCredits();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GcmManager.initGcm(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
        cancelNotification();
    }
}
