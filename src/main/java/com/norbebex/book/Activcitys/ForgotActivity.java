/*
 * Password-reset screen. onClick validates the email field, then a Forgot AsyncTask posts the
 * encoded address in the background and toasts the message field of the JSON reply. The progress
 * dialog is a field shared by the task's pre- and post-execute steps, which run on the main
 * thread.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbebex.book.R;
import com.norbebex.book.network.Utilities;

import java.net.URLEncoder;

import org.json.JSONObject;

/** Asks the server to reset the password of the entered email and shows its answer. */
public class ForgotActivity extends AppCompatActivity {
    EditText email;
    ProgressDialog progressDoalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        email = findViewById(R.id.email);
    }

    public void onClick(View view) {
        // Only an exactly empty field is rejected; a field of spaces passes and is sent.
        if (email.getText().toString().equals("")) {
            email.setError("Please Enter Email ID");
            email.requestFocus();
        } else if (Utilities.isConnectingToInternet(ForgotActivity.this)) {
            new Forgot().execute();
        }
    }

    class Forgot extends AsyncTask<String, String, String> {
        /**
         * Stays null unless the request returns. onPostExecute reads this field rather than its
         * parameter, and both hold the same value.
         */
        String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(ForgotActivity.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Its loading....");
            progressDoalog.setTitle("Please Wait...");
            progressDoalog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                result = Utilities.postParamsAndfindJSON("https://bookshelf.example/Ebook/webservice/forgotPassword?",
                        "email=" + URLEncoder.encode(email.getText().toString(), "UTF-8"));
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            progressDoalog.dismiss();
            // A null result, from a request that threw, shows no message at all.
            if (result != null) {
                try {
                    JSONObject o = new JSONObject(result);
                    // A reply without "message" throws a JSONException, caught below, so no toast
                    // appears.
                    Toast.makeText(ForgotActivity.this, "" + o.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
