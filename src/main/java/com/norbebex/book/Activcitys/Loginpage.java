/*
 * Signs the user in and handles Firebase push broadcasts while this screen is shown. The login
 * button calls logIn through login1, which posts the email, the password and the Firebase
 * registration id. On success it opens the dashboard and stores the profile in the "login"
 * preferences, which the other screens read. One receiver handles both registration and push
 * broadcasts. It is registered in onResume and unregistered in onPause, so it only acts while the
 * activity is in the foreground.
 */
package com.norbebex.book.Activcitys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.MAccount;
import com.norbebex.book.Model.Showdata;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.network.Utilities;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import util.NotificationUtils;
import util.NotificationUtilsExample;

public class Loginpage extends AppCompatActivity{
    /**
     * The last login response; it is set inside the callback and read there only.
     */
    MAccount data;
    /**
     * Profile block of the response; it supplies the values saved to preferences on success.
     */
    Showdata showdata = new Showdata();
    EditText email,password;
    private List<History> messages = new ArrayList<>();
    private TextView btn_forgot;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String token;
    String msg;
    NotificationUtilsExample notificationUtilsExample;
    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Loaded from the "ah_firebase" preferences by displayFirebaseRegId, and null until some code
     * stores it there; it is sent with every login attempt.
     */
    String regId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpage);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_forgot = findViewById(R.id.btnForgot);

        // Helper used only for the notification channel path on newer Android versions.
        notificationUtilsExample = new NotificationUtilsExample(Loginpage.this);

        // FCM registration complete receiver
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction() is compared to both actions the receiver is registered for in
                // onResume; any other action is ignored.
                if (intent.getAction().equals("registrationComplete")) {

                    // After registration the app subscribes to the "global" topic and then
                    // re-reads the stored id, so the next login sends the new regId.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                  displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Log.e("tatat", message);
                    String title = intent.getStringExtra("title");
                    // The test is strictly greater than O, so only versions newer than O post this
                    // extra notification, and it is posted in addition to the compat notification
                    // below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        Notification.Builder channelBuilder = notificationUtilsExample.getNotification1(title, "By " + Html.fromHtml(message));


                        NotificationManager manager1 = notificationUtilsExample.getManager();
                        // The fixed id 100 means each new push replaces the previous notification
                        // of this kind, not stacks up.
                        manager1.notify(100, channelBuilder.build());
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(Loginpage.this);
                    builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
                    // Tapping the notification reopens Loginpage with the same intent;
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with
                    // the latest message.
                    builder.setContentIntent(PendingIntent.getActivity(Loginpage.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)));
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The fixed id 101 is separate from 100, so on newer versions both
                    // notifications stay visible at once.
                    manager.notify(101, builder.build());
                }

            }
        };
        // This reads the id once at startup, so a login works even if registration completed
        // before this screen opened.
        displayFirebaseRegId();
        btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Loginpage.this, ForgotActivity.class);
                startActivity(in);
                // finish() removes the login screen, so Back from the forgot-password screen does
                // not return here.
                finish();
            }
        });
    }

    public void goRegister(View view) {
        Intent i = new Intent(Loginpage.this, Register.class);
        startActivity(i);
    }

    /**
     * Sends whatever is typed, with no check for blank fields; the server decides validity and
     * replies with a result code.
     */
    public void logIn() {

        final ProgressDialog progressDoalog = new ProgressDialog(Loginpage.this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait....");
        progressDoalog.setTitle("Please wait");
        progressDoalog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MAccount> call = apiService.doLogin(email.getText().toString(), password.getText().toString(),regId);
        call.enqueue(new retrofit2.Callback<MAccount>() {
            @Override
            public void onResponse(Call<MAccount> call, Response<MAccount> response) {
                try {
                    progressDoalog.dismiss();
                    // A null body makes data.getShowdata() throw; the catch below then closes the
                    // dialog, and the user sees no message.
                    data = response.body();
                    showdata = data.getShowdata();
                    // On "1", the dashboard is started and this activity finishes before the
                    // preferences are written; the writes still happen because the callback keeps
                    // running.
                    if (data.getResult().equals("1")) {
                        Intent i = new Intent(Loginpage.this, DashboardActivity.class);
                        i.putExtra("name", data.getLast_id());
                        startActivity(i);
                        finish();


                        // The "logintrue" key is what MyVideosList and Mybooks check; r_id, name
                        // and email are read by InitialScreenActivity when it reports a payment.
                        SharedPreferences sh = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sh.edit();
                        ed.putString("logintrue", "logintrue");
                        ed.putString("name", showdata.getFirst_name());
                        ed.putString("email", showdata.getEmail());
                        ed.putString("r_id", showdata.getId());
                        ed.putString("lname", showdata.getLast_name());
                        ed.putString("contact", showdata.getContact());
                        ed.putString("dob", showdata.getDob());
                        ed.putString("login_code", showdata.getLogin_code());
                        ed.putString("gender", showdata.getGender());
                        // commit() writes synchronously; the clear() that follows is never
                        // committed, so the saved values remain.
                        ed.commit();
                        ed.clear();


                    } else if (data.getResult().equals("0")) {
                        Toast.makeText(Loginpage.this, "" + data.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // This log line runs after both branches, success included.
                    Log.d("onResponse", "There is an error");
                } catch (Exception e) {
                    progressDoalog.dismiss();
                    Log.d("onResponse", "There is an error");

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MAccount> call, Throwable t) {

            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler; offline taps are ignored silently.
     */
    public void login1(View view) {
        if (Utilities.isConnectingToInternet(Loginpage.this)) {
            logIn();
        }
    }
    /**
     * Besides logging, this refreshes regId, which logIn reads; the log text is the same in both
     * branches.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.e(TAG, "Firebase reg id: " + regId);

        } else {
            Log.e(TAG, "Firebase reg id: " + regId);
        }
    }

    /**
     * The same receiver is registered for two filters here and removed from both by one unregister
     * call in onPause, so the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

}
