/*
 * Shows the news under the PageItem given in "pagina". A list page shows its children at once with
 * swipe refresh off. Other pages fetch from WebContentService ten at a time, using the adapter
 * count as the offset; PaginationScrollListener asks for more near the end, and swipe refresh
 * clears the list and starts again. Results come back through NewsLoadCallback into addItems. A
 * tap opens SecondaryActivity with the page. When started with the "notification" flag, it also
 * fetches the news with id "idNews" and opens it. previousTotal, loading and the three scroll
 * counts are written by PaginationScrollListener.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lamiaapp.geometriesonore.R;
import com.cynenix.yourapp.SecondaryActivity;

import java.util.ArrayList;

public class NewsListFragment extends BaseFragment implements ItemSelectionListener, SwipeRefreshLayout.OnRefreshListener {
	TextView titleView;
	RecyclerView recyclerView;
	View emptyView;
	NewsAdapter adapter;
	View progressView;
	/**
	 * Item count when the last load was seen to finish; the scroll listener allows a new request
	 * only after the count grows past it.
	 */
	int previousTotal = 0;
	/**
	 * Starts true so no scroll-driven request fires until the first page has raised the count
	 * above previousTotal.
	 */
	boolean loading = true;

	int visibleItemCount, totalItemCount, firstVisibleItem;
	LinearLayoutManager layoutManager;
	SwipeRefreshLayout swipeRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_fragment, null);
		FrameLayout root = (FrameLayout) v.findViewById(R.id.frame_list);
		titleView = (TextView) v.findViewById(R.id.titolo_lista);
		recyclerView = (RecyclerView) v.findViewById(R.id.list);
		progressView = v.findViewById(R.id.progress);
		emptyView = v.findViewById(R.id.avviso);
		swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeResources(R.color.blue_bright, R.color.green_light, R.color.orange_light, R.color.red_light);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// Tells the RecyclerView that its own size does not depend on its contents, so adding
		// items does not relayout its parent.
		recyclerView.setHasFixedSize(true);

		adapter = new NewsAdapter(getActivity(), this);
		recyclerView.setAdapter(adapter);

		// getArguments() must be set by the caller, or this line throws NullPointerException.
		PageItem item = (PageItem) getArguments().getSerializable("pagina");

		if (item != null) {
			if (item.getTitle() != null && item.getTitle().length() > 0) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(item.getTitle());
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (item.getType() == PageType.list) {
				// List pages show fixed children, so there is nothing to refresh or page through.
				swipeRefresh.setEnabled(false);

				addItems(item.getChildren());
			} else {
				// The progress view stays until the first addItems call hides it.
				progressView.setVisibility(View.VISIBLE);
				swipeRefresh.setEnabled(true);
				swipeRefresh.setOnRefreshListener(this);
				recyclerView.addOnScrollListener(new PaginationScrollListener(this));

				loadNextPage();
			}

			showActionButtons(item);

			// Runs for both page kinds, after the list is set up.
			openNotifiedNews();
		}
		return root;
	}

	final void loadNextPage() {
		// The offset is the current item count. The scroll listener calls this before adding its
		// footer, so with 10 news rows the request asks for 10 items starting at 10.
		WebContentService.fetchNews(getActivity(), adapter.getItemCount(), 10, new NewsLoadCallback(this));
	}

	void addItems(ArrayList<PageItem> items) {
		// The refresh spinner and progress view are cleared on every call, even when items is
		// null.
		swipeRefresh.setRefreshing(false);
		progressView.setVisibility(View.GONE);

		if (items != null) {
			for (PageItem i : items) {
				adapter.addItem(new NewsWrapper(i));
			}
		}

		// The empty notice shows only when the adapter holds nothing after the new items are
		// added.
		emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void openNotifiedNews() {
		boolean isNotification = getArguments().getBoolean("notification");
		// A missing id reads as 0; it is used only when the notification flag is true.
		int id = getArguments().getInt("idNews", 0);

		if (isNotification) {
			WebContentService.fetchSingleNews(getActivity(), id, new NewsItemCallback(this));
		}
	}

	@Override
	public void onItemSelected(Object item) {
		PageItem itemData = (PageItem) item;

		// isAdded guards against a callback arriving after the fragment is detached, when
		// getActivity() would be null.
		if (isAdded()) {
			Intent intent = new Intent(getActivity(), SecondaryActivity.class);
			intent.putExtra("pagina", itemData);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// initialize variables
		if (isAdded()) {
			// Reset so the scroll listener's count comparison starts over with the cleared list.
			previousTotal = 0;

			adapter.clearItems();
			loadNextPage();
		}
	}
}
