/*
 * Shows a two-column grid of catalogue entries fetched from the server, unless a book category was
 * already saved. onCreate checks the "firstbook" preferences; if no id is stored and the device is
 * online, getInbox runs one asynchronous request. If an id is stored, it goes straight to
 * ViewBookCategory. The Retrofit callback closes the progress dialog in every outcome, then either
 * fills the grid or tells the user why it could not.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Adapter.GridViewAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.network.Utilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class Homepage extends AppCompatActivity {
    private List<History> messages = new ArrayList<>();
    RecyclerView gvGrid;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String login_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        context = this;
        sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        login_id = sharedPreferences.getString("login_id", "");
        gvGrid = findViewById(R.id.gvGrid);
        // An empty stored id means no category has been picked yet, so the catalogue is loaded
        // here; any other value skips the request and opens that category instead.
        final SharedPreferences sh = getSharedPreferences("firstbook", MODE_PRIVATE);
        if (sh.getString("id", "").equals("")) {
            // When offline, nothing is requested and no message is shown, so the grid stays empty.
            if (Utilities.isConnectingToInternet(Homepage.this)) {
                getInbox();
            }

        } else {
            // This activity is not finished after the launch, so Back returns to this empty
            // screen.
            Intent i = new Intent(Homepage.this, ViewBookCategory.class);
            i.putExtra("id", sh.getString("id", ""));
            startActivity(i);

        }


    }


    private void getInbox() {
        // The dialog is local and final so the anonymous callback can close it; it stays open
        // until onResponse or onFailure runs.
        final ProgressDialog progressDoalog = new ProgressDialog(Homepage.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Readwell");
        progressDoalog.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ProductDetail> call = apiService.getInbox();
        // enqueue returns at once, and the callback methods run later once the request completes
        // or fails.
        call.enqueue(new retrofit2.Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail data = response.body();
                // A missing body, for example after a non-2xx status, is routed into onFailure
                // wrapped in an HttpException, so that case gets the same toast as a network
                // error.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                messages = data.getHistory();
                // The server reports success as the string "1"; any other value, including "0",
                // shows the server's own message in a dialog instead of a grid.
                if (data.getResult().equals("1")) {

                    // Two columns, vertical scrolling, not reversed; the layout manager and
                    // adapter are attached only after data arrives, so the grid has no adapter
                    // before a successful response.
                    final GridLayoutManager lLayout = new GridLayoutManager(Homepage.this, 2, GridLayoutManager.VERTICAL, false);
                    gvGrid.setLayoutManager(lLayout);
                    GridViewAdapter adapter = new GridViewAdapter(Homepage.this, messages);
                    gvGrid.setAdapter(adapter);
                } else {
                    // The success-styled dialog only shows the server's message, and OK just
                    // closes it.
                    new PromptDialog(Homepage.this)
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
                // t.getMessage() may be null, and the toast then shows the text "null" after the
                // prefix.
                progressDoalog.dismiss();
                Toast.makeText(Homepage.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

    }
}
