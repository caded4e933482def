/*
 * Fills six text views from the "login" shared preferences, and a key that was never written shows
 * as an empty string. Nothing is fetched from the network, so the screen reflects whatever was
 * last stored.
 */
package com.norbebex.book.Activcitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.norbebex.book.R;

/** Shows the account that Loginpage stored in the "login" preferences. */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // A value stored under any other key name than those read below is treated as missing and
        // shows empty.
        SharedPreferences sh = getSharedPreferences("login", MODE_PRIVATE);
        ((TextView) findViewById(R.id.name)).setText(sh.getString("name", ""));
        ((TextView) findViewById(R.id.lname)).setText(sh.getString("lname", ""));
        ((TextView) findViewById(R.id.email)).setText(sh.getString("email", ""));
        ((TextView) findViewById(R.id.contact)).setText(sh.getString("contact", ""));
        ((TextView) findViewById(R.id.dob)).setText(sh.getString("dob", ""));
        ((TextView) findViewById(R.id.gender)).setText(sh.getString("gender", ""));
    }
}
