/*
 * Displays the contact layout; the screen has no logic beyond inflating it.
 */
package com.norbebex.book.Activcitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norbebex.book.R;

/** Shows the contact text (string contact_text). */
public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
