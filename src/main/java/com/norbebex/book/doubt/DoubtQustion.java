/*
 * Shows one question with its replies. onCreate fills the header from the "qus" and "image"
 * extras, enables the up arrow, and always calls getInbox. getInbox sends the "id" extra to
 * ApiInterface.receiveReply. On a "1" result the replies are bound to a DoubtReplyAdapter in a
 * single-column list with dividers; otherwise the server's message appears in a PromptDialog.
 * Pressing up closes the activity.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbebex.book.DoubtAppAdapter.DoubtReplyAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DoubtQustion extends AppCompatActivity {
    /**
     * Replaced by the reply list from each successful response and handed to the adapter as is.
     */
    private List<History> messages = new ArrayList<>();;
    private RecyclerView rView;
    TextView qus;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt_qustion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rView = findViewById(R.id.allqusreply);
        // getSupportActionBar returns null when no action bar exists, so the up arrow is enabled
        // only when there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        qus = findViewById(R.id.title);
        img = findViewById(R.id.profile_image);
        // If the "qus" extra is absent, string concatenation shows the word "null" after the
        // prefix.
        qus.setText("Question : "+getIntent().getStringExtra("qus"));
        // Glide loads the "image" extra as given, crops it to fill the view, and caches both the
        // original and the resized image on disk.
        Glide.with(this).load(getIntent().getStringExtra("image"))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
        // There is no connectivity check here, so when offline the request fails and onFailure
        // shows a toast.
        getInbox();

    }

    private void getInbox() {
        final ProgressDialog progressDoalog = new ProgressDialog(DoubtQustion.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Learnly");
        progressDoalog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ProductDetail> call = apiInterface.receiveReply(getIntent().getStringExtra("id"));
        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail productDetail = response.body();
                // An empty body is turned into an HttpException and handled like any other
                // failure, so the user sees a toast with the HTTP status.
                if (productDetail == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = productDetail.getHistory();
                if (productDetail.getResult().equals("1")) {
                    // With one span the grid behaves as a plain vertical list.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(DoubtQustion.this,1,LinearLayoutManager.VERTICAL,false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new DoubtReplyAdapter(DoubtQustion.this, messages));
                    // The divider is added on each successful response. getInbox runs only from
                    // onCreate, so one decoration is attached.
                    rView.addItemDecoration(new DividerItemDecoration(DoubtQustion.this,DividerItemDecoration.VERTICAL));
                }else {
                    // For a non-"1" result, OK closes only the dialog and leaves the question
                    // header on screen.
                    new PromptDialog(DoubtQustion.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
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
                Toast.makeText(DoubtQustion.this,"Unable to fetch json: "+t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate. The event still goes to the
        // superclass after finish().
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
