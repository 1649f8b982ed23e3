package app.com.usha.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the list is scrolled to its last item, then waits until the
 * list has grown before it can call it again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    // page of the last load asked for; the first page is 0
    private int currentPage = 0;
    // item count when the last load was asked for (0 before the first page)
    private int previousTotalItemCount = 0;
    // true while waiting for the asked-for items to arrive
    private boolean loading = true;

    private LinearLayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

        // the asked-for items have arrived
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
        }

        if (!loading && totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
            currentPage++;
            previousTotalItemCount = totalItemCount;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
