/*
 * Lists the chapters of one subject, chosen by the "cat_id", "sub_cat_id" and "subject_id" extras.
 * onCreate calls getInbox when a connection is reported. If the reply's result is "1", the
 * chapters are shown one per row, with dividers, through ChapterlistAdapter. Otherwise the
 * server's message appears in a dialog, and failures end in a toast.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.DoubtAppAdapter.ChapterlistAdapter;
import com.norbebex.book.Model.History;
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

public class CourseSubChapter extends AppCompatActivity {
    private RecyclerView rView;
    /**
     * Replaced by each reply's list before the adapter is built on it.
     */
    private List<History> messages = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sub_chapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rView = findViewById(R.id.gvGridchapter);
        // When offline, no request is made and the list stays empty with no message.
        if(Utilities.isConnectingToInternet(CourseSubChapter.this)){
            getInbox();
        }
    }
    private void getInbox() {
        final ProgressDialog progressDoalog;

        progressDoalog = new ProgressDialog(CourseSubChapter.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The three extras are passed in this order, which must match coChapterlist's parameter
        // order.
        Call<ProductDetail> listCall = apiService.coChapterlist(getIntent().getStringExtra("cat_id"),
                getIntent().getStringExtra("sub_cat_id"),getIntent().getStringExtra("subject_id"));
        listCall.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Dismissed first so the spinner closes on every path, including the hand-off to
                // onFailure.
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // Retrofit leaves body() null for non-2xx replies, so these reuse onFailure and
                // its toast.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();

                if (data.getResult().equals("1")) {
                    // A single span lays the chapters out as one vertical column.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(CourseSubChapter.this,1 ,GridLayoutManager.VERTICAL, false);
                    rView.setLayoutManager(mLayoutManager);
                    // Item decorations pile up on a RecyclerView; this runs once per getInbox
                    // call, and onCreate calls getInbox once, so one divider set is added.
                    rView.addItemDecoration(new DividerItemDecoration
                            (CourseSubChapter.this, DividerItemDecoration.VERTICAL));
                    rView.setAdapter(new ChapterlistAdapter(CourseSubChapter.this,messages));
                } else {


                    new PromptDialog(CourseSubChapter.this)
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
                Toast.makeText(CourseSubChapter.this, "Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }
}
