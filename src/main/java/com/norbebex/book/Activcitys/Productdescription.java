/*
 * Shows one product from values in the launching intent and handles the buy button. Glide loads
 * the image, the name and price go into text views, the short description is rendered from HTML
 * and the long description is shown in a WebView. On tap, a user without the login flag is sent to
 * the login screen. A logged-in user either has a free product registered at once through the
 * Regisster task, or is passed to the payment screen with the price, name and product id. Both
 * navigation paths finish this activity.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.R;
import com.norbebex.book.ccavenue.InitialScreenActivitys;
import com.norbebex.book.network.Utilities;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class Productdescription extends AppCompatActivity {

    ImageView image;
    TextView entryfee, mnumber, winfee, tname,shortDesc;
    WebView description;
    TextView currency, gst, price;
    LinearLayout result;
    LinearLayout pay, multiple;
    private ActionMode actionMode;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDoalog;
    SharedPreferences sharedPreferences1;
    SharedPreferences sh;
    /**
     * Set on each tap before the free-product request; the same value is sent as the transaction,
     * tracking and bank reference numbers.
     */
    int txnId;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdescription);
        image = findViewById(R.id.image1);
        description=findViewById(R.id.description);
        tname = findViewById(R.id.tname);
        price = findViewById(R.id.time);
        shortDesc = findViewById(R.id.whether);
        mnumber = findViewById(R.id.mnuber);
        pay = findViewById(R.id.pay);
        // Three separate preference files are opened; only "login" is read in this class, for the
        // login flag and the user's id, name and email.
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        sharedPreferences1 = getSharedPreferences("pay", Context.MODE_PRIVATE);
        sh = getSharedPreferences("login", Context.MODE_PRIVATE);

        // DiskCacheStrategy.ALL caches both the source and the resized image, so reopening the
        // same product can skip the download; dontAnimate, called after crossFade, replaces the
        // fade.
        Glide.with(this)
                .load(getIntent().getStringExtra("image"))
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(image);

        tname.setText(getIntent().getStringExtra("prod_name"));
        price.setText("Rs:" + getIntent().getStringExtra("price"));
        // Html.fromHtml turns the markup into styled text, so tags in the extra are rendered
        // rather than shown literally.
        shortDesc.setText(Html.fromHtml(getIntent().getStringExtra("short_desc")));
        // With a null encoding the data is not read as base64; the charset in the MIME type tells
        // the WebView how to decode the string.
        description.loadData(getIntent().getStringExtra("des"),"text/html; charset=UTF-8", null);

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sh = getSharedPreferences("login", Context.MODE_PRIVATE);
                // Only the presence of the "logintrue" key is checked, and it is read at tap time,
                // not when the screen opened.
                if (sh.contains("logintrue")) {
                    // Milliseconds since the epoch are cast to int, which keeps only the low 32
                    // bits, so the id wraps and can be negative.
                    txnId = (int) new Date().getTime();
                    // free products are registered directly, paid ones go through the payment screen
                    if (getIntent().getStringExtra("price").equals("0")){
                        new Regisster().execute();
                    }else {
                        Intent intent = new Intent(Productdescription.this, InitialScreenActivitys.class);
                        intent.putExtra("price", getIntent().getStringExtra("price"));
                        intent.putExtra("prod_name", getIntent().getStringExtra("prod_name"));
                        // The product id is forwarded under the key "pid", though this screen
                        // received it as "id".
                        intent.putExtra("pid", getIntent().getStringExtra("id"));
                        startActivity(intent);
                        finish();
                    }


                } else {
                    Intent intent = new Intent(Productdescription.this, Loginpage.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Posts a free purchase to the paymentDetail web service and acts on the JSON reply.
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the network call, and
     * onPostExecute dismisses the dialog and handles the result.
     */
    class Regisster extends AsyncTask<String, String, String> {
        /**
         * Holds the raw reply; onPostExecute reads this field rather than its parameter, which
         * carries the same value.
         */
        String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(Productdescription.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Its loading....");
            progressDoalog.setTitle("Please Wait...");
            progressDoalog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Each value is URL-encoded, so spaces, & or = in a name or email don't split the
                // form body. Missing preference values are sent as empty strings, the status is
                // fixed to success and the amount is the price extra, which is "0" on this path.
                result = Utilities.postParamsAndfindJSON("https://bookshelf.example/Ebook/webservice/paymentDetail?",

                        "userid=" + URLEncoder.encode(sh.getString("r_id", ""), "UTF-8")+
                                "&product_name=" + URLEncoder.encode(getIntent().getStringExtra("prod_name"), "UTF-8")+
                                "&pid=" + URLEncoder.encode(getIntent().getStringExtra("id"), "UTF-8")+
                                "&username=" + URLEncoder.encode(sh.getString("name", ""), "UTF-8")+
                                "&user_email=" + URLEncoder.encode(sh.getString("email", ""), "UTF-8")+
                                "&txnid=" + URLEncoder.encode(String.valueOf(txnId), "UTF-8")+
                                "&pay_status=" + URLEncoder.encode("success", "UTF-8")+
                                "&tracking_id=" + URLEncoder.encode(String.valueOf(txnId), "UTF-8")+
                                "&bank_ref_no=" + URLEncoder.encode(String.valueOf(txnId), "UTF-8")+
                                "&amount=" + URLEncoder.encode(getIntent().getStringExtra("price"), "UTF-8"));

            } catch (Exception e) {
            }


            // Any exception from encoding or the request is swallowed, leaving result null.
            return result;

        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            // A null result only closes the dialog; the user gets no message and stays on this
            // screen.
            if (result == null) {
                progressDoalog.dismiss();
            } else {
                try {
                    progressDoalog.dismiss();
                    JSONObject o = new JSONObject(result);
                    Log.e("ggg", result.toString());
                    // "1" shows the message and moves to the dashboard, closing this screen; "0"
                    // shows the message only; any other result shows a toast only when the message
                    // is "Slot Not Available".
                    if (o.getString("result").equalsIgnoreCase("1")) {
                        Toast.makeText(Productdescription.this, "" + o.getString("message"), Toast.LENGTH_LONG).show();
                        Intent back = new Intent(Productdescription.this, DashboardActivity.class);
                        startActivity(back);
                        finish();
                    } else if (o.getString("result").equalsIgnoreCase("0")) {
                        Toast.makeText(Productdescription.this, "" + o.getString("message"), Toast.LENGTH_LONG).show();
                    } else if (o.getString("message").equalsIgnoreCase("Slot Not Available")) {
                        Toast.makeText(Productdescription.this, "" + o.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A malformed reply, or a missing "result" or "message" key, throws
                    // JSONException, which lands here after the dialog has already been dismissed.
                    e.printStackTrace();
                }

            }

        }


    }
}
