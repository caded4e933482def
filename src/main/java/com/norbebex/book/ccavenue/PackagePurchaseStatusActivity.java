/*
 * Shows the outcome of a live-video package payment, taken from the transStatus extra, and reports
 * a successful purchase to the purchaseLiveVideo web service. onCreate picks an image and label
 * from the status. For "Success" only, showPromptDlg starts a Regisster task. That task shows a
 * progress dialog, posts details from the intent extras and the "login" preferences in the
 * background, and parses the JSON reply on the main thread. A reply result of "1" or "0" opens a
 * prompt whose OK button moves to LiveStreamingPakage and closes this screen, while a "Slot Not
 * Available" message is shown as a toast.
 */
package com.norbebex.book.ccavenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.R;
import com.norbebex.book.network.Utilities;

import java.net.URLEncoder;

import livestreaming.LiveStreamingPakage;

import org.json.JSONObject;

/**
 * Reads the string extras transStatus, prod_name, pid, txnid, Bankinfo and price from the intent
 * that started it.
 */
public class PackagePurchaseStatusActivity extends AppCompatActivity {
    TextView success;
    TextView fail;
    LinearLayout vieworder;
    SharedPreferences sharedPreferences;
    Intent mainIntent;
    com.norbebex.book.Model.Status status;
    ImageView msuccess;
    ImageView mfail;
    SharedPreferences sh;
    String email;
    /**
     * Shared by the task's onPreExecute, which creates and shows it, and onPostExecute, which
     * dismisses it on both the null and non-null paths.
     */
    ProgressDialog progressDoalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_purchase_status);

        msuccess     =findViewById(R.id.msuccess);
        fail       =findViewById(R.id.textView1);
        vieworder   =findViewById(R.id.orderview);
        // sh and sharedPreferences open the same "login" file; sh supplies r_id, name and email
        // for the request body.
        sh = getSharedPreferences("login", MODE_PRIVATE);

        mainIntent = getIntent();

        ((TextView)findViewById(R.id.textView1)).setText(mainIntent.getStringExtra("transStatus"));

        // The transStatus extra must be present, because getStringExtra returns null for a missing
        // key and equals would then throw. Matching is case-sensitive, so a value such as
        // "success" matches no branch and only sets the label.
        if(mainIntent.getStringExtra("transStatus").equals("Failure")){
            msuccess.setImageResource(R.drawable.paymentfailure);
            fail.setText(mainIntent.getStringExtra("transStatus"));

        }else if(mainIntent.getStringExtra("transStatus").equals("Success")){
            msuccess.setImageResource(R.drawable.check);
            fail.setText(mainIntent.getStringExtra("transStatus"));
            // Only this branch contacts the server; Failure and Aborted stay local.
            showPromptDlg();
        }else if(mainIntent.getStringExtra("transStatus").equals("Aborted")){
            // Aborted keeps the layout's default image and changes only the text.
            fail.setText(mainIntent.getStringExtra("transStatus"));
        }
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        email = sharedPreferences.getString("email", "");
    }

    private void showPromptDlg(){
       // A new task is created on each call because an AsyncTask instance can be executed only
       // once.
       new Regisster().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }

    class Regisster extends AsyncTask<String, String, String> {
        /**
         * Stays null when the request throws, and onPostExecute treats null as no reply.
         */
        String result = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(PackagePurchaseStatusActivity.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Its loading....");
            progressDoalog.setTitle("Please Wait...");
            // show it
            progressDoalog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The body is URL-encoded key=value pairs joined by "&", so a name "A B" is sent
                // as username=A+B. URLEncoder.encode throws on a null value, so a missing extra
                // ends in the catch and the task returns null. tracking_id carries Bankinfo,
                // bank_ref_no carries transStatus, and package_type is a fixed text.
                result = Utilities.postParamsAndfindJSON("https://shop.example/Ebook/Webservice/purchaseLiveVideo","userid=" + URLEncoder.encode(sh.getString("r_id", ""), "UTF-8") + "&product_name=" + URLEncoder.encode(getIntent().getStringExtra("prod_name"), "UTF-8")+"&video_id=" + URLEncoder.encode(mainIntent.getStringExtra("pid"), "UTF-8") + "&username=" + URLEncoder.encode(sh.getString("name", ""), "UTF-8") + "&user_email=" + URLEncoder.encode(sh.getString("email", ""), "UTF-8") + "&txnid=" + URLEncoder.encode(mainIntent.getStringExtra("txnid"), "UTF-8") +"&package_type=" + URLEncoder.encode("Live striming", "UTF-8")+ "&tracking_id=" + URLEncoder.encode(mainIntent.getStringExtra("Bankinfo"), "UTF-8")+ "&bank_ref_no=" + URLEncoder.encode(mainIntent.getStringExtra("transStatus"), "UTF-8") + "&amount=" + URLEncoder.encode(getIntent().getStringExtra("price"), "UTF-8"));
                Log.d("shopdemo", result.toString());
            } catch (Exception e) {
                // on failure the result stays as it is and is handled in onPostExecute
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // With no reply the dialog closes and the user stays on the status screen with no
            // further message.
            if (result == null) {
                progressDoalog.dismiss();


            } else {
                try {
                    // Dismissed before parsing, so a malformed reply still removes the progress
                    // dialog.
                    progressDoalog.dismiss();
                    JSONObject jsonObj  = new JSONObject(result);
                    Log.e("ggg", result.toString());

                    // getString throws when "result" is absent, so the "Slot Not Available" check
                    // runs only when "result" exists but is neither "1" nor "0".
                    if(jsonObj.getString("result").equalsIgnoreCase("1")) {
                        new PromptDialog(PackagePurchaseStatusActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                .setAnimationEnable(true)
                                .setTitleText(jsonObj.getString("message"))

                                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        Intent intent = new Intent(PackagePurchaseStatusActivity.this, LiveStreamingPakage.class);
                                        startActivity(intent);
                                        // Finishing after startActivity keeps this status screen
                                        // off the back stack.
                                        finish();
                                    }
                                }).show();

                    }else  if(jsonObj.getString("result").equalsIgnoreCase("0")) {
                        new PromptDialog(PackagePurchaseStatusActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                .setAnimationEnable(true)
                                .setTitleText(jsonObj.getString("message"))

                                .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        Intent intent = new Intent(PackagePurchaseStatusActivity.this, LiveStreamingPakage.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();

                    }else if(jsonObj.getString("message").equalsIgnoreCase("Slot Not Available")){
                        Toast.makeText(PackagePurchaseStatusActivity.this, "" + jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
