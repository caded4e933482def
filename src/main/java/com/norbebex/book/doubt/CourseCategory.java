/*
 * Shows the list of courses to a signed-in user and a sign-in prompt to anyone else. onCreate
 * picks which of two layouts is visible by checking whether the "login" preferences hold a
 * "logintrue" key. It also wires the button that opens Loginpage. getInbox fetches the courses
 * with no parameters. On a result of "1" it shows them through CourseAdapter; any other result
 * shows the server's message, and errors end in a toast.
 */
package com.norbebex.book.doubt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.DoubtAppAdapter.CourseAdapter;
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

public class CourseCategory extends AppCompatActivity {
    private RecyclerView gvGrid;
    private List<History> messages = new ArrayList<>();
    /**
     * Opened once in onCreate; only the presence of "logintrue" is read from it.
     */
    SharedPreferences sh;
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        gvGrid = findViewById(R.id.gvGridc);
        button = findViewById(R.id.bAddNew1);

        sh = getSharedPreferences("login",MODE_PRIVATE);
        // contains only checks that the key exists, so any value stored under "logintrue" counts
        // as signed in.
        if(sh.contains("logintrue")){
            LinearLayout mainlayout = findViewById(R.id.layout_cart_empty1);
            LinearLayout doubt = findViewById(R.id.doubt);
            // This request is made without a connectivity check.
            getInbox();
            mainlayout.setVisibility(View.GONE);
            doubt.setVisibility(View.VISIBLE);
        } else{
            LinearLayout mainlayout = findViewById(R.id.layout_cart_empty1);
            LinearLayout doubt = findViewById(R.id.doubt);
            mainlayout.setVisibility(View.VISIBLE);
            doubt.setVisibility(View.GONE);
        }
        // Set in both states; it opens the login screen on top of this one.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseCategory.this,Loginpage.class);
                startActivity(intent);
            }
        });

        // Issues its own request whenever a connection is reported, regardless of sign-in state.
        if(Utilities.isConnectingToInternet(CourseCategory.this)){
            getInbox();
        }
    }
    private void getInbox() {
        final ProgressDialog progressDoalog;

        progressDoalog = new ProgressDialog(CourseCategory.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Kitest");
        progressDoalog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ProductDetail> listCall = apiService.getCourse();
        listCall.enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Dismissed before anything else so the spinner closes on every path, including
                // the hand-off to onFailure.
                progressDoalog.dismiss();
                // A null body means a non-2xx or empty reply; it goes to onFailure so the same
                // toast reports it.
                ProductDetail data = response.body();
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                messages = data.getHistory();

                // Only the string "1" counts as success; anything else shows the server's message.
                if (data.getResult().equals("1")) {
                    // One span gives a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(CourseCategory.this,1 ,GridLayoutManager.VERTICAL, false);
                    gvGrid.setLayoutManager(mLayoutManager);
                    gvGrid.setAdapter(new CourseAdapter(CourseCategory.this,messages));
                } else {


                    new PromptDialog(CourseCategory.this)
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
                Toast.makeText(CourseCategory.this, "Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }
}
