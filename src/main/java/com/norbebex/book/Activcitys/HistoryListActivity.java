/*
 * Base for list screens. onCreate inflates layout(), binds rv_myorder with a vertical
 * LinearLayoutManager and calls getInbox when online. getInbox runs the subclass's listCall on a
 * Retrofit service, then either installs a fresh adapter(messages) or shows the server's message
 * in a PromptDialog. Subclasses supply only the request and the row adapter, and Chat calls
 * getInbox again to reload.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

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

/**
 * The list-screen template shared by the newer list screens: fetches listCall() and shows the
 * items through adapter(), or the server's message when the result is not "1".
 */
public abstract class HistoryListActivity extends AppCompatActivity {
    /**
     * Replaced by each response's history list, before the result code is checked.
     */
    protected List<History> messages = new ArrayList<>();
    protected RecyclerView rView;

    protected abstract Call<ProductDetail> listCall(ApiInterface apiService);

    protected abstract RecyclerView.Adapter adapter(List<History> messages);

    /**
     * Any overriding layout must contain a RecyclerView with id rv_myorder.
     */
    protected int layout() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        rView = findViewById(R.id.rv_myorder);
        rView.setLayoutManager(new LinearLayoutManager(this));
        // Offline, no request is made and no adapter is set.
        if (Utilities.isConnectingToInternet(this)) {
            getInbox();
        }
    }

    /**
     * Each call shows its own progress dialog and, on success, builds a new adapter rather than
     * updating the old one.
     */
    protected void getInbox() {
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Bookshelf");
        progressDoalog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        listCall(apiService).enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // No body arrives for HTTP error codes. Routing to onFailure with an HttpException
                // gives one toast path, whose text carries the status code.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();
                // Only the string "1" counts as success. Any other result shows data.getMessage()
                // in an error dialog and leaves the previous adapter in place.
                if (data.getResult().equals("1")) {
                    rView.setAdapter(adapter(messages));
                } else {
                    new PromptDialog(HistoryListActivity.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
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
                // Reached for network and conversion errors and, from above, for empty bodies.
                progressDoalog.dismiss();
                Toast.makeText(HistoryListActivity.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
