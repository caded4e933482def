/*
 * Fills the shared list screen with the answer of getLiveStreamKey for the stored user and shows
 * the rows through MyVideoAdapter.
 */
package livestreaming;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Activcitys.HistoryListActivity;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.VideoAdapter.MyVideoAdapter;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

/** Live streams of the logged-in user; without a bought package the server's message is shown. */
public class LiveStreamListActivity extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        // r_id is the user id kept in the "login" preferences; when it is absent, the empty string
        // is sent as the id.
        return apiService.getLiveStreamKey(getSharedPreferences("login", MODE_PRIVATE).getString("r_id", ""));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new MyVideoAdapter(messages, this);
    }
}
