/*
 * Fetches the faculty entries for the "id" extra of the launching Intent through
 * ApiInterface.get_faculty and lays them out in a two-column grid. onCreate inflates the faculty
 * layout, sets up the toolbar with an up arrow and starts the request only if Utilities finds a
 * connection. getInbox shows a progress dialog and enqueues the call. The callback hands the
 * History list to a WatchVideoSubjectFacultyAdapter when the result is "1", or pops up a
 * PromptDialog with the server's message otherwise. A null body is turned into an HttpException
 * and shown through the same toast as any request failure.
 */
package watchvideo;

import WatchVideoAdapter.WatchVideoSubjectFacultyAdapter;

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

public class WatchVideoSubjectFacultyActivity extends AppCompatActivity {
    List<ItemObject> allItems;
    Context context;
    RecyclerView rView;
    List<ItemObject> rowListItem;
    private GridLayoutManager lLayout;

    /**
     * Initialised to an empty list so it holds a value until the callback assigns the list from
     * the response.
     */
    private List<History> messages=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video_subject_faculty);

        rView = findViewById(R.id.recycler_view);
        context=this;
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        myToolbar.setLogoDescription(getResources().getString(R.string.logo_desc));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // When offline the activity makes no request and shows no notice; the recycler view simply
        // has no adapter.
        if (Utilities.isConnectingToInternet(WatchVideoSubjectFacultyActivity.this))
            getInbox();

    }


    /**
     * The callback uses rView, so this must run only after onCreate has looked it up.
     */
    private void getInbox() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(WatchVideoSubjectFacultyActivity.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // A missing "id" extra makes getStringExtra return null, which is passed to get_faculty
        // without a check.
        Call<ProductDetail> call = apiService.get_faculty(getIntent().getStringExtra("id"));

        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Dismissed at the top so every branch below, including the redirect to onFailure,
                // leaves no spinner open.
                progressDoalog.dismiss();

                ProductDetail content = response.body();
                // A non-2xx reply gives a null body in Retrofit; the HttpException built from the
                // response carries its status code into the toast text.
                if (content == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = content.getHistory();

                // Success means the result string equals "1"; for any other value the server's
                // message is shown and the grid is left unset.
                if (content.getResult().equals("1")) {
                    // Two columns, vertical, not reversed; a fresh layout manager replaces any
                    // earlier one on each successful response.
                    lLayout = new GridLayoutManager(WatchVideoSubjectFacultyActivity.this, 2, GridLayoutManager.VERTICAL, false);

                    rView.setLayoutManager(lLayout);

                    rView.setAdapter(new WatchVideoSubjectFacultyAdapter(WatchVideoSubjectFacultyActivity.this, messages));
                } else {
                    PromptDialog dia = new PromptDialog(WatchVideoSubjectFacultyActivity.this);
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
                // Network, parsing and HTTP errors end here; the throwable's message is shown as a long
                // toast.
                progressDoalog.dismiss();
                Toast.makeText(WatchVideoSubjectFacultyActivity.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
