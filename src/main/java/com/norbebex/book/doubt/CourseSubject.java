/*
 * Loads the subject list for one course subcategory and shows it as a two-column grid. onCreate
 * sets up the toolbar and RecyclerView, then calls getInbox only when Utilities reports a
 * connection. getInbox posts the intent's "id" extra through ApiInterface.cosubject. The Retrofit
 * callback runs later on the main thread and either binds a CourseSubjectAdapter or shows the
 * server's message in a PromptDialog.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.DoubtAppAdapter.CourseSubjectAdapter;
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

public class CourseSubject extends AppCompatActivity {
    /**
     * Starts empty and is replaced by the server's history list on each successful response; the
     * adapter receives that same list object.
     */
    private List<History> messages = new ArrayList<>();;
    private RecyclerView rView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_subject);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rView=findViewById(R.id.gvGridcsub);
        // When offline, no request is made, the grid never gets an adapter, and the user is shown
        // nothing.
        if (Utilities.isConnectingToInternet(CourseSubject.this)) {
            getInbox();
        }
    }
    private void getInbox() {
        // The dialog is captured by the callback so that both onResponse and onFailure can close
        // it.
        final ProgressDialog progressDoalog = new ProgressDialog(CourseSubject.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Learnly");
        progressDoalog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ProductDetail> call = apiInterface.cosubject(getIntent().getStringExtra("id"));
        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail productDetail = response.body();
                // A missing body, for example from an error status, is routed into onFailure with
                // an HttpException built from the response, so the toast reports the HTTP status.
                // The dialog is dismissed again there, which has no further effect.
                if (productDetail == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = productDetail.getHistory();
                // Only the exact string "1" counts as success; any other result shows the server's
                // message instead of the list.
                if (productDetail.getResult().equals("1")) {
                    // Two spans are filled row by row, so five subjects give three rows and the
                    // last row holds one item.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(CourseSubject.this,2,LinearLayoutManager.VERTICAL,false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new CourseSubjectAdapter(CourseSubject.this,messages));
                } else {
                    new PromptDialog(CourseSubject.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(productDetail.getMessage())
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
                Toast.makeText(CourseSubject.this,"Unable to fetch json: "+t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
