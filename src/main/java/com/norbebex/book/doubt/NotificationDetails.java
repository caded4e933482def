/*
 * Shows the notification details layout; the activity only inflates it and reads no extras and
 * loads no data.
 */
package com.norbebex.book.doubt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norbebex.book.R;

public class NotificationDetails extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
    }
}
