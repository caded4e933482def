/*
 * Fills the shared list screen with the answer of the getInbox call and shows each row with
 * HistoryAdapter. A tap opens WatchVideoCatActivity and passes the row's id as the "id" extra.
 */
package com.norbebex.book.video;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Activcitys.HistoryListActivity;
import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

import watchvideo.WatchVideoCatActivity;

/** Video categories; a tap opens the category's sub categories. */
public class VideoCategory extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        return apiService.getInbox();
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new HistoryAdapter(this, messages) {
            @Override
            protected void onItemClick(History item) {
                // WatchVideoCatActivity reads this extra as the category whose sub categories it
                // requests.
                open(WatchVideoCatActivity.class, "id", item.getId());
            }
        };
    }
}
