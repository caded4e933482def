/*
 * Shows the questions listed for one chapter, which is chosen by the "id" intent extra, and offers
 * bottom navigation to the dashboard, the doubt-posting screen and notifications. onCreate opens
 * the "login" preferences. Then getInbox asks the server for the chapter's questions, but only
 * when a connection is reported, sending that id and the stored "r_id" user id. The asynchronous
 * reply either fills the RecyclerView through AllqusAdapter or shows the server's message in a
 * dialog. Network and HTTP errors end in a toast. The "id" extra is passed on unchanged when the
 * user opens the doubt screen.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.DoubtAppAdapter.AllqusAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.network.BottomNavigationBehavior;
import com.norbebex.book.network.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChapterWiseListQus extends AppCompatActivity {
    private RecyclerView rView;
    /**
     * Each server reply replaces this list, and the adapter is built on the list that reply
     * returned.
     */
    private List<History> messages = new ArrayList<>();
    /**
     * Opened in onCreate before getInbox runs, because the request reads "r_id" from it.
     */
    SharedPreferences sh;
    private BottomNavigationView bottomNavigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_wise_list_qus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rView = findViewById(R.id.allqus);
        sh = getSharedPreferences("login",MODE_PRIVATE);
        // Logs the chapter id this screen was started with; the same extra feeds the request and
        // the doubt screen.
        Log.d("cid",getIntent().getStringExtra("id"));
        // When offline, no request is made and the list stays empty with no message shown.
        if(Utilities.isConnectingToInternet(ChapterWiseListQus.this)){
            getInbox();
        }
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The cast needs the navigation view to sit directly inside a CoordinatorLayout in the
        // layout; otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        params.setBehavior(new BottomNavigationBehavior());
        // Marks the home tab as current, since home is this screen.
        bottomNavigationView.setSelectedItemId(R.id.navigationHome);
    }
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true shows the tapped item as selected; the default case returns false and
            // leaves the selection unchanged.
            switch (item.getItemId()){
                // Home is this screen, so nothing is launched.
                case R.id.navigationHome:
                    break;
                case R.id.navigationMenu:
                    Intent dashboard = new Intent(ChapterWiseListQus.this,DashboardActivity.class);
                    // CLEAR_TOP brings forward a dashboard already in the task and closes the
                    // activities above it, instead of stacking a new copy on top.
                    dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dashboard);
                    break;
                case R.id.navigationMyProfile:
                    Intent askDoubt = new Intent(ChapterWiseListQus.this,ChapterwiseDoubt.class);
                    // Forwards the chapter id so the doubt screen posts to the same chapter.
                    askDoubt.putExtra("id",getIntent().getStringExtra("id"));
                    startActivity(askDoubt);
                    return true;
                case R.id.navigationSearch:
                    Intent notifications = new Intent(ChapterWiseListQus.this,Notification.class);
                    startActivity(notifications);
                    return true;
                default:
                    return false;
            }

            return true;
        }
    };
    private void getInbox() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(ChapterWiseListQus.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // If "r_id" is absent, an empty string is sent as the user id.
        Call<ProductDetail> listCall = apiService.ShowAllQus(getIntent().getStringExtra("id"),sh.getString("r_id",""));
        listCall.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Dismissed first so the spinner closes on every outcome, including the early
                // hand-off to onFailure below.
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // Retrofit leaves body() null for non-2xx replies, so these are routed to
                // onFailure, and its toast then carries the HttpException text with the status
                // code.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();
                // The server signals success with the string "1"; any other value shows its
                // message instead of the list.
                if (data.getResult().equals("1")) {
                    // One span gives a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(ChapterWiseListQus.this,1 ,GridLayoutManager.VERTICAL, false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new AllqusAdapter(ChapterWiseListQus.this,messages));
                } else {
                    new PromptDialog(ChapterWiseListQus.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(data.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }

            }
            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                progressDoalog.dismiss();
                Toast.makeText(ChapterWiseListQus.this, "Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }

}
