/*
 * Runs the gateway payment inside a WebView and turns the gateway's result page into extras for a
 * status screen. onCreate reads the launching Intent and posts the access code and order id to the
 * key URL through Volley; a usable reply is kept in vResponse and starts RenderView. RenderView
 * encrypts amount and currency with that reply off the main thread, then sets up the WebView with
 * a JavaScript bridge and posts all order fields plus the encrypted value to the transaction start
 * page. When the response handler page loads, injected script hands its HTML to the bridge, which
 * parses the result, starts the status screen and closes this one.
 */
package com.norbebex.book.ccavenue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbebex.book.R;
import com.norbebex.book.Utility.LoadingDialog;
import com.norbebex.book.Utility.RSAUtility;
import com.norbebex.book.Utility.ServiceUtility;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LivePaymentWebviewActivity extends AppCompatActivity
{
    /**
     * The Intent that started this screen; every order, billing and delivery value is read from
     * its extras under the keys the order form writes.
     */
    Intent mainIntent;
    /**
     * Raw text of the key request's reply, used as the encryption key.
     */
    String vResponse;
    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs these in that order, so
     * the value is set before it is posted.
     */
    String encVal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_payment_webview);
        mainIntent = getIntent();
        // Everything after this waits on the request; the page is loaded only from its success
        // callback.
        get_RSA_key(mainIntent.getStringExtra("access_code"),mainIntent.getStringExtra("order_id"));
    }

    /**
     * Function to make GetRSA request and receive RSA key.
     * @param accessCode AccessCode of Merchant.
     * @param orderId OrderId
     */
    public void get_RSA_key(final String accessCode, final String orderId){
        // The dialog opened here is closed in both the success and the error callback.
        LoadingDialog.showLoadingDialog(LivePaymentWebviewActivity.this, "Loading...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mainIntent.getStringExtra("rsa_key_url"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingDialog.cancelLoading();
                // A null or empty body, or one containing the "!ERROR!" marker, ends in an alert
                // whose OK button closes this screen; anything else is taken as the key.
                if (response != null && !response.equals("")){
                    vResponse=response;
                    if(vResponse.contains("!ERROR!")){
                        show_alert(vResponse);
                    } else {
                        new RenderView().execute();
                    }
                } else{
                    show_alert("No response");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures only close the dialog; no alert is shown and the
                // WebView stays empty.
                LoadingDialog.cancelLoading();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("access_code", accessCode);
                params.put("order_id", orderId);
                return params;
            }
        };

        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created for this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Function to show alert dialog
     * @param message string to display
     */
    public void show_alert(String message){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Error!!!");
        // The pattern is an escaped newline, so every newline is removed: "bad\nkey" is shown as
        // "badkey".
        if (message.contains("\n")){
            message = message.replaceAll("\\\n","");
        }
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    /**
     * Two stages: doInBackground encrypts away from the UI thread, then onPostExecute, on the UI
     * thread, sets up the WebView and loads the page.
     */
    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(LivePaymentWebviewActivity.this, "Loading...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Checks again, this time for the broader "ERROR" text; if the check fails, encVal is
            // left unset.
            if (!ServiceUtility.chkNull(vResponse).equals("")&& ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR")==-1) {
                StringBuffer vEncVal = new StringBuffer("");
                // Only amount and currency go into the encrypted block; the other fields are
                // posted as plain form fields below.
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                // substring drops the final character of the joined pairs before encryption, the
                // same trimming used for the post body.
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);
            }
            return null;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            LoadingDialog.cancelLoading();
            // JavaScript is enabled because the bridge below is called from injected script.
            @SuppressLint({"NewApi", "LocalSuppress"}) final WebView webview = findViewById(R.id.webview);
            @SuppressWarnings("deprecation")
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Bridge object exposed to page script as HTMLOUT; the WebView calls processHTML on a
            // background thread, not the UI thread.
            class MyJavaScriptInterface {

                @SuppressWarnings("unused")
                @JavascriptInterface
                public void processHTML(String html)
                {
                    String str = "";
                    if (html.indexOf("Failure") != -1) {
                        str = "Failure";
                    }
                    if (html.indexOf("Success") != -1) {
                        str = "Success";
                    }
                    if (html.indexOf("Aborted") != -1) {
                        str = "Aborted";
                    }

                    // Removes every tag non-greedily so only the text is left, which is then
                    // parsed as JSON. Example: "<head><body>{\"Orderid\":\"7\"}</body></head>"
                    // becomes {"Orderid":"7"}.
                    String json= html.replaceAll("\\<.*?\\>", "");
                    Log.d("responce",json);

                    // Keys are read in order; if one is absent getString throws, the remaining
                    // keys are skipped and keep their earlier values (null on a first result), and
                    // the status screen is still started.
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        Orderid = jsonObj.getString("Orderid");
                        Trackingid = jsonObj.getString("Trackingid");
                        Orderstatus = jsonObj.getString("Orderstatus");
                        Bankinfo = jsonObj.getString("Bankinfo");
                        Failuremessage = jsonObj.getString("Failuremessage");
                        Paymentmode = jsonObj.getString("Paymentmode");
                        Cardname = jsonObj.getString("Cardname");
                        Statuscode = jsonObj.getString("Statuscode");
                        Statusmessage = jsonObj.getString("Statusmessage");
                        Currency = jsonObj.getString("Currency");

                        Billingname = jsonObj.getString("Billingname");
                        Billingaddress = jsonObj.getString("Billingaddress");
                        Billingcity = jsonObj.getString("Billingcity");
                        Billingstate = jsonObj.getString("Billingstate");
                        Billingzip = jsonObj.getString("Billingzip");

                        Othername = jsonObj.getString("Othername");
                        Otheraddress = jsonObj.getString("Otheraddress");
                        Othercity = jsonObj.getString("Othercity");
                        Otherstate = jsonObj.getString("Otherstate");
                        Otherzip = jsonObj.getString("Otherzip");
                        Othercontact = jsonObj.getString("Othercontact");
                    } catch (Exception e){
                        e.printStackTrace();
                    }


                    // statusScreen picks the target class, so a subclass can send the result
                    // elsewhere without changing this method.
                    Intent intent = new Intent(getApplicationContext(), statusScreen());
                    intent.putExtra("transStatus", Orderstatus);

                    intent.putExtra("Orderid", Orderid);
                    intent.putExtra("Trackingid", Trackingid);
                    intent.putExtra("Bankinfo", Bankinfo);
                    intent.putExtra("Statuscode", Statuscode);
                    intent.putExtra("Statusmessage", Statusmessage);
                    intent.putExtra("Paymentmode", Paymentmode);
                    intent.putExtra("Cardname", Cardname);
                    intent.putExtra("Currency", Currency);
                    intent.putExtra("Failuremessage", Failuremessage);

                    intent.putExtra("Billingname", Billingname);
                    intent.putExtra("Billingaddress", Billingaddress);
                    intent.putExtra("Billingcity", Billingcity);
                    intent.putExtra("Billingstate", Billingstate);
                    intent.putExtra("Billingzip", Billingzip);

                    intent.putExtra("Othername", Othername);
                    intent.putExtra("Otheraddress", Otheraddress);
                    intent.putExtra("Othercity", Othercity);
                    intent.putExtra("Otherzip", Otherzip);
                    intent.putExtra("Otherstate", Otherstate);
                    intent.putExtra("Othercontact", Othercontact);

                    // getIntent here returns the same launching Intent as mainIntent, so the
                    // product extras pass through unchanged.
                    intent.putExtra("price", getIntent().getStringExtra("price"));
                    intent.putExtra("prod_name", getIntent().getStringExtra("prod_name"));
                    intent.putExtra("pid", getIntent().getStringExtra("pid"));


                    intent.putExtra("email", mainIntent.getStringExtra("billing_email"));
                    intent.putExtra("txnid", mainIntent.getStringExtra("txnid"));

                    startActivity(intent);
                    // Closing this screen keeps Back from returning to the finished gateway page.
                    finish();

                }
            }
            /* An instance of this class will be registered as a JavaScript interface */


            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient()

                                     {
                                         @Override
                                         public void onPageFinished(WebView view, String url) {
                                             super.onPageFinished(webview, url);
                                             LoadingDialog.cancelLoading();
                                             // Only the response handler page is captured; the
                                             // script wraps the document's inner HTML in head tags
                                             // and passes it to processHTML.
                                             if (url.indexOf("/ccavResponseHandler.php") != -1) {

                                                 webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                                             }
                                         }

                                         @Override
                                         public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                             super.onPageStarted(view, url, favicon);
                                             // Every navigation reopens the dialog and
                                             // onPageFinished closes it, so each redirect inside
                                             // the gateway shows the loader again.
                                             LoadingDialog.showLoadingDialog(LivePaymentWebviewActivity.this, "Loading...");
                                         }
                                     }
            );


            // Form body for the gateway; each pair comes from addToPostParams, and the final
            // character is cut off before posting.
            StringBuffer params = new StringBuffer();
            params.append(ServiceUtility.addToPostParams("access_code", mainIntent.getStringExtra("access_code")));
            params.append(ServiceUtility.addToPostParams("merchant_id", mainIntent.getStringExtra("merchant_id")));
            params.append(ServiceUtility.addToPostParams("order_id", mainIntent.getStringExtra("order_id")));
            params.append(ServiceUtility.addToPostParams("redirect_url", mainIntent.getStringExtra("redirect_url")));
            params.append(ServiceUtility.addToPostParams("cancel_url", mainIntent.getStringExtra("cancel_url")));
            params.append(ServiceUtility.addToPostParams("billing_name", mainIntent.getStringExtra("billing_name")));
            params.append(ServiceUtility.addToPostParams("billing_address", mainIntent.getStringExtra("billing_address")));

            params.append(ServiceUtility.addToPostParams("billing_city", mainIntent.getStringExtra("billing_city")));
            params.append(ServiceUtility.addToPostParams("billing_state", mainIntent.getStringExtra("billing_state")));
            params.append(ServiceUtility.addToPostParams("billing_zip", mainIntent.getStringExtra("billing_zip")));
            params.append(ServiceUtility.addToPostParams("billing_country", mainIntent.getStringExtra("billing_country")));

            params.append(ServiceUtility.addToPostParams("billing_tel", mainIntent.getStringExtra("billing_tel")));
            params.append(ServiceUtility.addToPostParams("billing_email", mainIntent.getStringExtra("billing_email")));

            params.append(ServiceUtility.addToPostParams("delivery_name", mainIntent.getStringExtra("delivery_name")));

            params.append(ServiceUtility.addToPostParams("delivery_address", mainIntent.getStringExtra("delivery_address")));
            params.append(ServiceUtility.addToPostParams("delivery_city", mainIntent.getStringExtra("delivery_city")));
            params.append(ServiceUtility.addToPostParams("delivery_state", mainIntent.getStringExtra("delivery_state")));
            params.append(ServiceUtility.addToPostParams("delivery_zip", mainIntent.getStringExtra("delivery_zip")));
            params.append(ServiceUtility.addToPostParams("delivery_country", mainIntent.getStringExtra("delivery_country")));
            params.append(ServiceUtility.addToPostParams("delivery_tel", mainIntent.getStringExtra("delivery_tel")));
            // The encrypted text is URL-encoded so characters reserved in form encoding keep their
            // value in the body.
            params.append(ServiceUtility.addToPostParams("enc_val", URLEncoder.encode(encVal)));
            String vPostParams = params.substring(0, params.length() - 1);
            try {
                // Posts the body bytes, in the platform default charset, to start the transaction;
                // an exception here is caught with no further action.
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", vPostParams.getBytes());

            } catch (Exception e) {
            }
        }
    }

    /**
     * Result fields filled by processHTML and copied into the status screen's extras; they stay on
     * the activity between results.
     */
    String Orderid,Trackingid,Bankinfo,Statusmessage,Statuscode,Paymentmode,Cardname,Currency,Failuremessage,
    Billingname,Billingaddress,Billingcity,Billingzip,Billingstate,Othername,Otheraddress,Othercity,Otherstate,Otherzip,Othercontact,Orderstatus;

    /** The screen that receives the payment result; WebViewActivity names its own. */
    protected Class<?> statusScreen() {
        return PackagePurchaseStatusActivity.class;
    }


}
