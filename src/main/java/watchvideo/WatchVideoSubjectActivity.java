/*
 * Shows the list that ApiInterface.get_video_subject returns for the "id" extra of the launching
 * Intent, as a two-column grid. onCreate sets up the toolbar with an up arrow and calls getInbox
 * only when Utilities reports a connection. getInbox shows a progress dialog and sends one
 * asynchronous Retrofit request. Its callback binds the returned History list to a
 * WatchSubjectAdapter when the result field is "1", or shows the server's message in a
 * PromptDialog otherwise. An empty body or a failed request ends in a toast.
 */
package watchvideo;

import WatchVideoAdapter.WatchSubjectAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ItemObject;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.network.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WatchVideoSubjectActivity extends AppCompatActivity {
    List<ItemObject> allItems;
    Context context;
    RecyclerView rView;
    List<ItemObject> rowListItem;
    private GridLayoutManager lLayout;

    /**
     * Starts empty so the field is not null before a response arrives; the callback replaces it
     * with the list from the response.
     */
    private List<History> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        rView = findViewById(R.id.recycler_view);
        context = this;
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        myToolbar.setLogoDescription(getResources().getString(R.string.logo_desc));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // With no connection nothing is requested and nothing is shown, so the grid stays empty.
        if (Utilities.isConnectingToInternet(WatchVideoSubjectActivity.this))
            getInbox();
    }

    /**
     * Relies on rView being set in onCreate first, because the callback writes the layout manager
     * and adapter into it.
     */
    private void getInbox() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(WatchVideoSubjectActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // getStringExtra yields null when the Intent carries no "id" extra, and that null goes
        // into the request as is.
        Call<ProductDetail> call = apiService.get_video_subject(getIntent().getStringExtra("id"));


        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Closed before branching, so the spinner goes away on success, on a server
                // message and on the error path alike.
                progressDoalog.dismiss();

                ProductDetail content = response.body();
                // Retrofit gives a null body for a non-2xx reply, so wrapping the response in an
                // HttpException sends it to the same toast as transport errors, with the HTTP
                // status in the text.
                if (content == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = content.getHistory();

                // Only the exact string "1" counts as success; any other value, such as "0", shows
                // content.getMessage() in place of the grid.
                if (content.getResult().equals("1")) {
                    lLayout = new GridLayoutManager(WatchVideoSubjectActivity.this, 2, GridLayoutManager.VERTICAL, false);

                    rView.setLayoutManager(lLayout);

                    rView.setAdapter(new WatchSubjectAdapter(WatchVideoSubjectActivity.this, messages));
                } else {
                    PromptDialog dia = new PromptDialog(WatchVideoSubjectActivity.this);
                    dia.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS).setAnimationEnable(true)
                            .setTitleText(content.getMessage()).setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }

            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                // Covers transport, parsing and HTTP errors; the reason is shown as a long toast.
                progressDoalog.dismiss();
                Toast.makeText(WatchVideoSubjectActivity.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
