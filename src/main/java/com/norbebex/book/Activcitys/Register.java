/*
 * Collects sign-up details, validates them and posts them to the Signup web service. onClick
 * checks the fields in a fixed order and stops at the first failure, marking that field with an
 * error and focus; the date of birth gets a toast instead. Only when every check passes and
 * Utilities reports a connection does it start the Regisster task. That task sends the form on a
 * background thread and, on success, opens the login screen and finishes this one.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.norbebex.book.R;
import com.norbebex.book.network.Utilities;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Register extends AppCompatActivity {

    EditText fname, lname, mobile, email, password,dob,address;
    Spinner spin,state;
    String date_birth, state1;
    /**
     * Sent as the gendor parameter; nothing in this class reassigns it.
     */
    String gender="male";
    ProgressDialog progressDoalog;
    String other,data;
    /**
     * Month comes first, so "02-01-1990" is 1 February 1990.
     */
    private static final String DATE_FORMAT = "MM-dd-yyyy";

    StickySwitch stickySwitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        fname = findViewById(R.id.fname);
        lname = findViewById(R.id.lname);
        mobile = findViewById(R.id.pnumber);
        email = findViewById(R.id.email);
        dob=findViewById(R.id.dbirth);
        password=findViewById(R.id.password);
        address=findViewById(R.id.refrealcode);

    }

    /**
     * The public (View) signature is the form Android needs for a click handler named in a layout.
     * With no connection, valid input does nothing.
     */
    public void onClick(View view) {
        if(fname.getText().toString().equals("")){
            fname.setError("Please Enter First Name");
            fname.requestFocus();
        }else if(lname.getText().toString().equals("")){
            lname.setError("Please Enter Last Name");
            lname.requestFocus();
        }else if(!isValidMobile(mobile.getText().toString())){
            mobile.setError("Please Enter Valid Mobile Number");
            mobile.requestFocus();
        }else if(!isValidMail(email.getText().toString())) {
            email.setError("Please Enter Valid Email ID");
            email.requestFocus();
        }else if(dob.getText().toString().equals("")){
            Toast.makeText(Register.this,"Please Enter Date Of Birth",Toast.LENGTH_LONG).show();
        }else if(password.getText().toString().equals("")){
            password.setError("Please Enter Password");
            password.requestFocus();
        }else  if (Utilities.isConnectingToInternet(Register.this)) {
            new Regisster().execute();
        }
    }

    private  boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(EMAIL_STRING).matcher(email).matches();
    }

    /**
     * Requires a digit, an uppercase letter, one of @#$%^&+=!, no whitespace and at least four
     * characters: "Ab1@" passes, while "ab1@" fails for lack of an uppercase letter.
     */
    public static boolean isValidPassword(final String password) {
        Pattern pattern;
        Matcher matcher;
        String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }
    /**
     * Rejects input made only of letters, then requires more than nine characters of anything
     * else: "9876543210" passes, "12345" fails on length, and "98765-43210" passes because other
     * characters are not checked.
     */
    private boolean isValidMobile(String phone) {
        boolean check;
        if(!Pattern.matches("[a-zA-Z]+", phone)) {
            check = phone.length() > 9;
        } else {
            check = false;
        }
        return check;
    }
    /**
     * Parses the text as MM-dd-yyyy and returns true only for dates after 01-01-1900. That exact
     * date, earlier dates and unparseable text give false: "05-20-1990" gives true, while
     * "12-31-1899" gives false. SimpleDateFormat is lenient by default, so "13-01-2000" rolls over
     * to January 2001 instead of failing.
     */
    public static boolean dobdateValidate(final String birthDate) {
        boolean ret=false;
        SimpleDateFormat sdf=new SimpleDateFormat(DATE_FORMAT);
        try {
            Date defaultBirthDate = null;
            try {
                defaultBirthDate = sdf.parse("01-01-1900");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date enteredDate= null;
            try {
                enteredDate = sdf.parse(birthDate);
            } catch (ParseException e) {
                e.printStackTrace();
                // Text that doesn't parse returns false here, before any comparison.
                return ret;
            }
            if (enteredDate.compareTo(defaultBirthDate)<0) {

                return false;
            }
            if (enteredDate.compareTo(defaultBirthDate)>0) {
                return true;
            }

        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Sends the sign-up form off the UI thread and routes the JSON reply to navigation or a toast.
     */
    class Regisster extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground and read by onPostExecute; it stays null if the request threw.
         */
        String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDoalog = new ProgressDialog(Register.this);
            progressDoalog.setMax(100);
            progressDoalog.setMessage("Its loading....");
            progressDoalog.setTitle("Please Wait...");
            progressDoalog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // Each field is URL-encoded, so &, = and spaces in user input don't split the form
                // into extra parameters; the date of birth is sent as typed.
                result = Utilities.postParamsAndfindJSON("https://bookshelf.example/Ebook/webservice/Signup?",
                        "first_name=" + URLEncoder.encode(fname.getText().toString(), "UTF-8")+
                                "&last_name=" + URLEncoder.encode(lname.getText().toString(), "UTF-8")+
                                "&email=" + URLEncoder.encode(email.getText().toString(), "UTF-8")+
                                "&contact=" + URLEncoder.encode(mobile.getText().toString(), "UTF-8")+
                                "&password=" + URLEncoder.encode(password.getText().toString(), "UTF-8") +
                                "&dob="+ URLEncoder.encode(dob.getText().toString(), "UTF-8") +
                                "&gendor="+URLEncoder.encode(gender, "UTF-8")+
                                "&address="+ URLEncoder.encode(address.getText().toString(), "UTF-8"));

            } catch (Exception e) {
            }


            // Any exception from encoding or the request leaves result null.
            return result;

        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            // Null covers both a request that threw and a null return from Utilities.
            if (result == null) {
                progressDoalog.dismiss();
                Toast.makeText(Register.this, "Unable to register, please try again", Toast.LENGTH_LONG).show();
            } else {
                try {
                    progressDoalog.dismiss();
                    JSONObject o = new JSONObject(result);
                    // "1" opens login and finishes this screen, so Back doesn't return to the
                    // form; "0" shows the server's message; any other value only dismisses the
                    // dialog.
                    if (o.getString("result").equalsIgnoreCase("1")) {
                        Intent back=new Intent(Register.this,Loginpage.class);
                        startActivity(back);
                        finish();
                    } else if (o.getString("result").equalsIgnoreCase("0")) {
                        Toast.makeText(Register.this, "" + o.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing key ends here, after the dialog has been
                    // dismissed.
                    e.printStackTrace();
                }

            }

        }


    }
}
