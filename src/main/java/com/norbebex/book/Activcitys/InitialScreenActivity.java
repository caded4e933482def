/*
 * Reports a payment to the server as soon as the screen opens. onCreate takes the "login"
 * preferences that Loginpage saves, then starts a Regisster task. The task shows a progress
 * dialog, posts the user's stored details and the product extras from the launching intent on a
 * background thread, and parses the JSON reply on the main thread. The dialog field is shared by
 * onPreExecute and onPostExecute, so it must be set before the post runs.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.norbebex.book.R;
import com.norbebex.book.network.Utilities;

import java.net.URLEncoder;

import org.json.JSONObject;

public class InitialScreenActivity extends AppCompatActivity {
    SharedPreferences sh;
    ProgressDialog progressDoalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_screen);


            // r_id, name and email must have been saved by a successful login; missing keys are
            // sent as empty strings.
            sh = getSharedPreferences("login", MODE_PRIVATE);
            new Regisster().execute();
        }


    /**
     * An inner AsyncTask, so it can read sh, the intent and the dialog of the enclosing activity.
     */
    class Regisster extends AsyncTask<String, String, String> {


        String result = null;

        public Regisster() {
            super();

        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(InitialScreenActivity.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Its loading....");
            progressDoalog.setTitle("Please Wait...");
            progressDoalog.show();
        }

        @Override
        protected String doInBackground(String... param1) {

            try {
                // Each value is URL-encoded as UTF-8 and joined with "&" after the "?" base. The
                // pname and price intent extras must be present, because encoding a null value
                // throws, and that exception leaves result null.
                result = Utilities.postParamsAndfindJSON("https://readwell.example/Ebook/webservice/paymentDetail?",
                        (("r_id=" + URLEncoder.encode(sh.getString("r_id", ""), "UTF-8")) + "&product_name=" + URLEncoder.encode(getIntent().getStringExtra("pname"), "UTF-8")) + "&pid=" + URLEncoder.encode(getIntent().getStringExtra(""), "UTF-8") + "&username=" + URLEncoder.encode(sh.getString("name", ""), "UTF-8") + "&user_email=" + URLEncoder.encode(sh.getString("email", ""), "UTF-8") + "&txnid=" + URLEncoder.encode("ddddd", "UTF-8") + "&pay_status=" + URLEncoder.encode("success", "UTF-8") + "&tracking_id=" + URLEncoder.encode("ssss", "UTF-8") + "&bank_ref_no=" + URLEncoder.encode("sss", "UTF-8") + "&amount=" + URLEncoder.encode(getIntent().getStringExtra("price"), "UTF-8"));

            } catch (Exception e) {

            }

            // result stays null if any exception occurred while building or sending the request.
            return result;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result only closes the dialog, so the user gets no message when the request
            // fails.
            if(result==null){
                progressDoalog.dismiss();
            }
            else {
                try {
                    progressDoalog.dismiss();
                    JSONObject obj = new JSONObject(result);
                    Log.e("ggg", result.toString());

                    // Only a "1" result shows the server message as a toast; the other branches do
                    // nothing visible, and a JSON parse error is only printed.
                    if (obj.getString("result").equalsIgnoreCase("1")) {
                        Toast.makeText(InitialScreenActivity.this, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                    } else if (obj.getString("result").equalsIgnoreCase("0")) {

                    } else if (obj.getString("message").equalsIgnoreCase("Slot Not Available")) {


                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }
    }
