/*
 * Shows one page on a screen of its own. onCreate reads the PageItem from the intent extra
 * "pagina", takes the screen title from it and puts the fragment that PageItem.createFragment
 * builds into R.id.container. The toolbar's home button acts like the system back key.
 */
package com.cynenix.yourapp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.util.BaseActivity;

import unnamed.PageItem;

/**
 * Shows the PageItem passed under "pagina" in R.id.container, as MainActivity shows a page, under a
 * toolbar with a back button.
 */
public class SecondaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_secondary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setBackButton(toolbar);
        // The starting intent must carry the page under "pagina", because the next line reads its
        // title straight away.
        PageItem pageItem = (PageItem) getIntent().getSerializableExtra("pagina");
        setTitle(pageItem.getNavbarTitle());
        // Using replace rather than add leaves a single page fragment in the container whenever
        // onCreate runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PageItem.createFragment(pageItem)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes back the same way as the back key, so both leave this screen
            // alike.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
