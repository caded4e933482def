/*
 * Fetches the product list for the id passed in the launching intent and shows it as a two-column
 * grid. onCreate starts the request only when Utilities reports a connection, so offline the
 * screen stays empty. getInbox shows a progress dialog and sends a Retrofit call asynchronously.
 * Its callback dismisses the dialog on every path, then either binds the adapter, shows the
 * server's message in a PromptDialog, or shows a failure toast.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Adapter.Product_adapter;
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

public class ProductList extends AppCompatActivity {
    /**
     * Replaced by the list from each successful response; the adapter is built from it.
     */
    private List<History> messages = new ArrayList<>();
    private GridLayoutManager lLayout;
    List<ItemObject> rowListItem;
    List<ItemObject> allItems;
    RecyclerView rView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        rView = findViewById(R.id.rv_myorder);
        if (Utilities.isConnectingToInternet(this)) {
            getInbox();
        }
    }

    /**
     * The dialog is shown before the call is enqueued, so it is visible while the request is in
     * flight; the callback is responsible for dismissing it.
     */
    private void getInbox() {
        final ProgressDialog progressDoalog;
        progressDoalog = new ProgressDialog(ProductList.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Bookshelf");
        progressDoalog.show();


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The "id" extra goes straight into the request, so the caller must set it.
        Call<ProductDetail> call = apiService.doProductlist(getIntent().getStringExtra("id"));
        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // hiding the progress dialog
                progressDoalog.dismiss();
                // A non-2xx response or an empty body leaves this null.
                ProductDetail myHistory=response.body();
                if (myHistory == null) {
                    // Sends the null case through onFailure, so the dialog is dismissed and the
                    // HTTP error text appears in a toast; the return keeps the code below from
                    // dereferencing null.
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = myHistory.getHistory();
                // Only a result of "1" fills the grid; any other value is treated as a message
                // from the server to show.
                if (myHistory.getResult().equals("1")){
                    // Two spans per row, vertical scrolling, not reversed.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(ProductList.this, 2, GridLayoutManager.VERTICAL, false);
                    rView.setLayoutManager(mLayoutManager);
                    Product_adapter adapter = new Product_adapter(messages, ProductList.this);
                    rView.setAdapter(adapter);
                }else {
                    final PromptDialog dialg;
                    dialg = new PromptDialog(ProductList.this);
                    // The title carries the server's message; OK only closes the dialog and the
                    // screen stays open.
                    dialg.setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                            .setAnimationEnable(true)
                            .setTitleText(myHistory.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialg.dismiss();
                                }
                            }).show();

                }
            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                // Dismissed here too, because onResponse forwards null bodies to this method.
                progressDoalog.dismiss();
                Toast.makeText(ProductList.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
    }

}
