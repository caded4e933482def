package watchvideo;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Activcitys.HistoryListActivity;
import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

/**
 * Sub categories of the category "id"; started without "id" (from the drawer) the server answers
 * every sub category. A tap opens the sub category's video subjects.
 */
public class WatchVideoCatActivity extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        return apiService.doSubcategory(getIntent().getStringExtra("id"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new HistoryAdapter(this, messages) {
            @Override
            protected void onItemClick(History item) {
                open(WatchVideoSubjectActivity.class, "id", item.getId());
            }
        };
    }
}
