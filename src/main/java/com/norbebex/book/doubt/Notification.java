/*
 * Lists notifications for a logged-in user. onCreate makes the window fullscreen, then checks the
 * "login" preferences for a "logintrue" key. If the key is present, getInbox fetches
 * ApiInterface.getNotification and binds a NotificationAdapter in a single-column list; otherwise
 * the list area is hidden and an empty-state layout is shown. The button opens Loginpage.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.DoubtAppAdapter.NotificationAdapter;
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

public class Notification extends AppCompatActivity {
    private List<History> messages = new ArrayList<>();
    private RecyclerView rView;
    SharedPreferences sharedPreferences;
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);
        rView=findViewById(R.id.notification);
        button=findViewById(R.id.bAddNew1);
        // Private preferences file named "login", read here for the "logintrue" key written
        // elsewhere.
        sharedPreferences=getSharedPreferences("login", Context.MODE_PRIVATE);
        // Only the key's presence is tested, not its value, so any stored value counts as logged
        // in.
        if (sharedPreferences.contains("logintrue")) {
            getInbox();
        }else{
            // Shows the empty-state block and hides the "first" container; no request is made in
            // this branch.
            LinearLayout linearLayout = findViewById(R.id.layout_cart_empty1);
            LinearLayout linearLayout1 = findViewById(R.id.first);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout1.setVisibility(View.GONE);
        }
        // The listener is attached in both branches. Returning from Loginpage does not reload this
        // screen, because the login check runs only in onCreate.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, Loginpage.class);
                startActivity(intent);            }
        });
    }

    private void getInbox() {
        final ProgressDialog progressDoalog = new ProgressDialog(Notification.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Learnly");
        progressDoalog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The request carries no user id, so every logged-in user gets the same list.
        Call<ProductDetail> call = apiInterface.getNotification();
        call.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                progressDoalog.dismiss();
                ProductDetail productDetail = response.body();
                // An empty body is turned into an HttpException and reported through onFailure's
                // toast.
                if (productDetail == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = productDetail.getHistory();
                // Only the exact string "1" binds the list.
                if (productDetail.getResult().equals("1")) {
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Notification.this,1,LinearLayoutManager.VERTICAL,false);
                    rView.setLayoutManager(mLayoutManager);
                    rView.setAdapter(new NotificationAdapter(Notification.this,messages));
                } else {
                    new PromptDialog(Notification.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                            .setAnimationEnable(true)
                            .setTitleText(productDetail.getMessage())
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    // Here OK finishes the whole activity, not just the dialog, so
                                    // a non-"1" result leaves the screen.
                                    finish();
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                // The progress dialog closes before the toast, so the screen stays empty with the
                // error shown.
                progressDoalog.dismiss();
                Toast.makeText(Notification.this,"Unable to fetch json: "+t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
