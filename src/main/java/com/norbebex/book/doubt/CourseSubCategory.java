/*
 * Lists the subcategories of the course whose id arrives in the "id" extra. onCreate requests them
 * through getInbox only when a connection is reported. If the reply's result is "1", the
 * RecyclerView is filled through CoursesubAdapter; otherwise the server's message is shown. HTTP
 * or network failures end in a toast after the progress dialog closes.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.DoubtAppAdapter.CoursesubAdapter;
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

public class CourseSubCategory extends AppCompatActivity {
    private RecyclerView rView;
    /**
     * Replaced by the reply's list before the adapter is built on it.
     */
    private List<History> messages = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_sub_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rView = findViewById(R.id.gvGridcs);
        // When offline, no request is made and the screen stays empty without a message.
        if(Utilities.isConnectingToInternet(CourseSubCategory.this)){
            getInbox();
        }
    }
    private void getInbox() {
        final ProgressDialog progressDoalog;

        progressDoalog = new ProgressDialog(CourseSubCategory.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The "id" extra set by the caller is the course whose subcategories are requested.
        Call<ProductDetail> listCall = apiService.coSubcategory(getIntent().getStringExtra("id"));
        listCall.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Dismissed first so the spinner closes on success, server error and failure
                // alike.
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // Retrofit gives a null body for non-2xx replies; passing it to onFailure reports
                // it through the same toast.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();

                // Only the string "1" means success; any other value shows the server's message.
                if (data.getResult().equals("1")) {
                    // One span gives a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(CourseSubCategory.this,1 ,GridLayoutManager.VERTICAL, false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new CoursesubAdapter(CourseSubCategory.this,messages));
                } else {


                    new PromptDialog(CourseSubCategory.this)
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
                Toast.makeText(CourseSubCategory.this, "Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }
}
