/*
 * Shows the signed-in user's purchased books in a two-column grid. onCreate uses the "logintrue"
 * flag in the "login" preferences to pick between loading the list and showing an empty layout
 * with a login button. getInbox sends the stored r_id and, on a "1" result, binds the returned
 * list to a MybookAdapter. This follows the same flow as the video list, except that a non-"1"
 * result leaves the grid visible and empty.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norbebex.book.Adapter.MybookAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ItemObject;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class Mybooks extends AppCompatActivity{
    private GridLayoutManager lLayout;
    RecyclerView rView;
    List<ItemObject> rowListItem;
    SharedPreferences sh;
    List<ItemObject> allItems;
    private List<History> messages = new ArrayList<>();
    Context context;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybooks);
        rView = findViewById(R.id.mybook);
        sh = getSharedPreferences("login", MODE_PRIVATE);
        button = findViewById(R.id.bAddNew1);

        // Presence of the key that Loginpage writes on a successful sign-in is the only test for
        // being signed in.
        if (sh.contains("logintrue")) {
            LinearLayout empty = findViewById(R.id.layout_cart_empty1);
            // The request is asynchronous, so the grid is made visible before its data arrives.
            getInbox();
            empty.setVisibility(View.GONE);
            rView.setVisibility(View.VISIBLE);

        } else {
            LinearLayout empty = findViewById(R.id.layout_cart_empty1);
            empty.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);

        }


        // This listener is attached in both branches, but the button is only useful while the
        // empty layout is visible.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mybooks.this, Loginpage.class);
                startActivity(i);
            }
        });

    }

        private void getInbox() {
            final ProgressDialog progressDoalog = new ProgressDialog(Mybooks.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Please wait....");
            progressDoalog.setTitle("Readwell");
            progressDoalog.show();

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The id comes from the profile saved at login; it is an empty string if no profile
            // was stored.
            Call<ProductDetail> call = apiService.doMyBook(sh.getString("r_id", ""));
            call.enqueue(new retrofit2.Callback<ProductDetail>() {
                @Override
                public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                    progressDoalog.dismiss();
                    ProductDetail data = response.body();
                    // A null body is turned into an HttpException and handled like a network
                    // failure.
                    if (data == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    messages = data.getHistory();
                    // Any result other than "1" changes nothing on screen, so the user sees an
                    // empty grid with no message.
                    if (data.getResult().equals("1")) {

                        // The layout manager and adapter are attached only after a successful
                        // response, with two columns scrolling vertically.
                        final GridLayoutManager lLayout = new GridLayoutManager(Mybooks.this, 2, GridLayoutManager.VERTICAL, false);
                        rView.setLayoutManager(lLayout);
                        MybookAdapter adapter = new MybookAdapter(messages, Mybooks.this);
                        rView.setAdapter(adapter);
                    }


                }

                @Override
                public void onFailure(Call<ProductDetail> call, Throwable t) {
                    // The failure message is shown as a long toast and includes the error text
                    // from the throwable.
                    progressDoalog.dismiss();
                    Toast.makeText(Mybooks.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }

            });

        }
    }
