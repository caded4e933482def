/*
 * Requests the video list using the faculty and subject ids from the starting intent. The answer
 * is shown with MyVideoAdapter in the shared list screen.
 */
package watchvideo;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Activcitys.HistoryListActivity;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.VideoAdapter.MyVideoAdapter;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

/** Videos of one faculty for one subject ("faculty_id", "subject_id"). */
public class WatchVideoListActivity extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        // Both extras are read as strings; a missing one is passed to watchVideolist as null.
        return apiService.watchVideolist(getIntent().getStringExtra("faculty_id"),
                getIntent().getStringExtra("subject_id"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new MyVideoAdapter(messages, this);
    }
}
