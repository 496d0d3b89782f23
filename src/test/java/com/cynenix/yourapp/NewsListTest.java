/*
 * Drives the app's news list page end to end against the stub backend, using Robolectric and
 * manual layout passes. openNews reaches the page the way a user does: it opens the drawer, clicks
 * the first list_news entry, then waits until the list shows and the progress view is gone. The
 * other helpers read the list, its NewsAdapter and an item's news index, and scrollToEnd triggers
 * paging. Each test starts from openNews, then scrolls, refreshes through the container fragment
 * or clicks rows. Some tests also make Ion's requests fail or swap the stub data, undoing either
 * in a finally block.
 */
package com.cynenix.yourapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.koushikdutta.ion.Ion;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lamiaapp.geometriesonore.R;

import unnamed.FileUtils;
import unnamed.NewsAdapter;
import unnamed.PageItem;
import unnamed.PageType;

/** The news list page against the stub's api/get_news (25 news, page_id 125 down to 101). */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /** Starts the main screen and picks the news list page in the drawer, as a user does. */
    static MainActivity openNews() throws Exception {
        TestSupport.backendData();
        // Resets this static cache so contents read by an earlier test in the same JVM do not leak
        // into this one.
        FileUtils.cachedContents = null;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) m.findViewById(R.id.RecyclerView);
        // The drawer menu is filled asynchronously from the backend, so its rows must exist before
        // one can be clicked.
        TestSupport.waitFor(() -> menu.getAdapter().getItemCount() > 5);
        DrawerLayout drawer = (DrawerLayout) m.findViewById(R.id.DrawerLayout);
        drawer.openDrawer(Gravity.LEFT, false);
        int row = 0;
        while (m.menuAdapter.getItems().get(row).page == null || m.menuAdapter.getItems().get(row).page.getType() != PageType.list_news) row++;
        // Robolectric performs no layout by itself, and findViewHolderForAdapterPosition returns
        // null until the RecyclerView has laid out its children.
        layout(m);
        menu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_categoria).performClick();
        drawer.closeDrawer(Gravity.LEFT, false);
        TestSupport.waitFor(() -> list(m) != null && list(m).getVisibility() == View.VISIBLE && m.findViewById(R.id.progress).getVisibility() == View.GONE);
        return m;
    }

    static RecyclerView list(MainActivity m) {
        return (RecyclerView) m.findViewById(R.id.list);
    }

    static NewsAdapter news(MainActivity m) {
        return (NewsAdapter) list(m).getAdapter();
    }

    static void layout(MainActivity m) {
        View root = m.getWindow().getDecorView();
        // Measures and lays out the whole window at a fixed 480x800 pixels, so RecyclerView binds
        // view holders for the visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Scrolls to the last row, as a fling to the end does; the listener asks for the next page. */
    static void scrollToEnd(MainActivity m) {
        list(m).scrollToPosition(news(m).getItemCount() - 1);
        layout(m);
    }

    static int id(MainActivity m, int position) {
        return news(m).getItem(position).news.getIndex();
    }

    @Test
    public void newsPagesScrollRefreshAndOpen() throws Exception {
        MainActivity m = openNews();
        // The first page holds 10 items, newest first: ids 125 down to 116.
        assertEquals(10, news(m).getItemCount());
        assertEquals(125, id(m, 0));
        scrollToEnd(m);
        // While the next page loads, one extra row of view type 2 is appended after the 10 news
        // rows, giving a count of 11.
        assertEquals(11, news(m).getItemCount());
        assertEquals(2, news(m).getItemViewType(10));
        TestSupport.waitFor(() -> news(m).getItemCount() == 20);
        // The second page appends ids 115 to 106, so position 10 holds 115.
        assertEquals(115, id(m, 10));
        ((SwipeRefreshLayout.OnRefreshListener) m.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        TestSupport.waitFor(() -> news(m).getItemCount() == 10);
        assertEquals(125, id(m, 0));
        layout(m);
        list(m).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(SecondaryActivity.class.getName(), next.getComponent().getClassName());
        // Row 2 of the reloaded first page is id 123, passed to SecondaryActivity as the "pagina"
        // extra.
        assertEquals(123, ((PageItem) next.getSerializableExtra("pagina")).getIndex());
    }

    /** Paging by offset until an empty page ends it; every page kept in the news folder and read back
     * from there when the request fails; a refresh online starts again from 0 and drops the other pages. */
    @Test
    public void pagingOffsetsAndOfflineCopy() throws Exception {
        MainActivity m = openNews();
        // Each end scroll loads the next page: 20 items after offset 10, then 25 after offset 20,
        // which returns only ids 105 to 101.
        for (int n : new int[] {20, 25}) {
            scrollToEnd(m);
            TestSupport.waitFor(() -> news(m).getItemCount() == n);
        }
        assertEquals(105, id(m, 20));
        scrollToEnd(m);
        assertEquals(2, news(m).getItemViewType(25));
        // The next request returns an empty page. The loading row at 25 goes away and row 24 is a
        // plain news row of type 1, so paging stops.
        TestSupport.waitFor(() -> news(m).getItemCount() == 25 && news(m).getItemViewType(24) == 1);
        File folder = new File(m.getFilesDir(), "news_folder");
        assertTrue(new File(folder, "news20.json").exists());
        SwipeRefreshLayout.OnRefreshListener page = (SwipeRefreshLayout.OnRefreshListener) m.getSupportFragmentManager().findFragmentById(R.id.container);
        // Routes Ion through a proxy at localhost port 1 so every request fails, as when offline.
        Ion.getDefault(m).configure().proxy("localhost", 1);
        try {
            page.onRefresh();
            TestSupport.waitFor(() -> news(m).getItemCount() == 10);
            scrollToEnd(m);
            TestSupport.waitFor(() -> news(m).getItemCount() == 20);
            assertEquals(115, id(m, 10));
            // An offline refresh reads pages back from the folder and deletes none, so all four
            // saved files remain.
            assertEquals(4, folder.list().length);
        } finally {
            Ion.getDefault(m).configure().disableProxy();
        }
        page.onRefresh();
        // An online refresh starts again from offset 0 and leaves only the first page's file.
        TestSupport.waitFor(() -> news(m).getItemCount() == 10 && folder.list().length == 1);
        assertTrue(new File(folder, "news0.json").exists());
    }

    @Test
    public void emptyNoticeWhenNoNews() throws Exception {
        File data = new File(TestSupport.backendData(), "news.json");
        // Keeps the original stub data so the finally block can restore it for later tests.
        byte[] all = Files.readAllBytes(data.toPath());
        try {
            TestSupport.write(data, "[]".getBytes());
            MainActivity m = openNews();
            assertEquals(0, news(m).getItemCount());
            assertEquals(View.VISIBLE, m.findViewById(R.id.avviso).getVisibility());
        } finally {
            TestSupport.write(data, all);
        }
    }

    /** Offline on the first load with no saved copy: the progress stops and the empty notice shows. */
    @Test
    public void offlineWithNoSavedCopyShowsEmptyNotice() throws Exception {
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("localhost", 1);
        try {
            MainActivity m = openNews();
            assertEquals(0, news(m).getItemCount());
            assertEquals(View.VISIBLE, m.findViewById(R.id.avviso).getVisibility());
        } finally {
            Ion.getDefault(RuntimeEnvironment.getApplication()).configure().disableProxy();
        }
    }
}
