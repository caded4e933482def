/*
 * Shows the packages returned by live_video_package in the shared list screen, with a price line
 * on each row. A tap hands the package's price, name and id to PurchaseLiveVideoActivity.
 */
package livestreaming;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Activcitys.HistoryListActivity;
import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.ccavenue.PurchaseLiveVideoActivity;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

/** Live video packages with their price; a tap opens the package purchase. */
public class LiveStreamingPakage extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        return apiService.live_video_package();
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new HistoryAdapter(this, messages) {
            @Override
            protected String detail(History item) {
                // The price is shown with an "Rs:" prefix, so a price of 250 appears as "Rs:250".
                // This is the same form the book product list shows.
                return "Rs:" + item.getPrice();
            }

            @Override
            protected void onItemClick(History item) {
                // The arguments alternate key and value. The purchase screen receives the tapped
                // package under price, prod_name and pid.
                open(PurchaseLiveVideoActivity.class, "price", item.getPrice(), "prod_name", item.getName(),
                        "pid", item.getId());
            }
        };
    }
}
