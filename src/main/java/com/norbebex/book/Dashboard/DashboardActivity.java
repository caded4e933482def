package com.norbebex.book.Dashboard;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Activcitys.AppState;
import com.norbebex.book.Activcitys.Chat;
import com.norbebex.book.Activcitys.ContactUs;
import com.norbebex.book.Activcitys.Homepage;
import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.Activcitys.MyVideosList;
import com.norbebex.book.Activcitys.Mybooks;
import com.norbebex.book.Activcitys.Profile;
import com.norbebex.book.Adapter.GridViewAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.doubt.CourseCategory;
import com.norbebex.book.doubt.Notification;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;
import com.norbebex.book.video.VideoCategory;
import com.google.firebase.messaging.FirebaseMessaging;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

import livestreaming.LiveStreamListActivity;
import livestreaming.LiveStreamingPakage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import util.NotificationUtils;
import util.NotificationUtilsExample;

import watchvideo.WatchVideoCatActivity;

/**
 * Main screen after login. It wires the drawer header entries and dashboard cards to their
 * screens, shows the Intercom unread badge, turns local push broadcasts into notifications, and
 * handles logout.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    GridViewAdapter adapter;
    private RecyclerView gvGrid;
    Context context;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final String TAG = DashboardActivity.class.getSimpleName();
    private static String USER_ID = null;
    NotificationUtilsExample notificationUtilsExample;

    Snackbar snackbar;

    String[] arr;
    String login_id;
    String mobile, password1, regId, username1, user_type, email,full_name;
    String total_flat, total_tenant, total_advance;
    String user_id, apartment_id,flat_id,address;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    CardView book,video,chat,dsolve,profile;

    SharedPreferences sh;

    private final int TIME_DELAY = 2000;
    private long back_pressed;

    LinearLayout ly_profile, ly_books, ly_logout,ly_home,ly_book_categroy,ly_video,ly_videos,ly_history,ly_doubt,llSnack,ly_watchvideo;
    LinearLayout ly_package,ly_stream;
    LinearLayout ly_newbook, onlinetest;
    int data = 8;


    DrawerLayout drawer;

    private TextView unreadCountView;



    ImageView img_noty;

    private List<History> messages = new ArrayList<>();

    private static final String YOUR_HMAC = "";
    public static final String MY_PREFS_NAME = "myPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        context = this;
        sharedPreferences = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // This "login" file is the one cleared on logout.
        sh = getSharedPreferences("login", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        login_id = sharedPreferences.getString("login_id", "");

        drawer = findViewById(R.id.drawer_layout);

        book = findViewById(R.id.book);
        video = findViewById(R.id.video);
        chat = findViewById(R.id.chat);
        dsolve = findViewById(R.id.dsolve);
        profile = findViewById(R.id.profile);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        notificationUtilsExample = new NotificationUtilsExample(this);


        img_noty = findViewById(R.id.img_noty);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);


        if (TextUtils.isEmpty("YOUR_INTERCOM_APP_ID") || TextUtils.isEmpty("YOUR_INTERCOM_API_KEY")) {

            findViewById(R.id.not_initialized).setVisibility(View.VISIBLE);
        } else {

        // The user hash is set only when one is configured, and it is set before the user is
        // registered below.
        if (!TextUtils.isEmpty(YOUR_HMAC)){
            Intercom.client().setUserHash(YOUR_HMAC);}

            // "null" is the default for a missing key, so a missing email and a stored literal
            // "null" are both treated as not logged in, and no Intercom user is registered.
            if (!sh.getString("email", "null").equals("null")) {
                USER_ID = sh.getString("email", "");

                Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

                // Register the logged-in user with Intercom
                Intercom.client().registerIdentifiedUser(Registration.create().withUserId(USER_ID));


            }



            // The badge starts from the count available at creation. Later changes arrive through
            // unreadConversationCountListener, which is only attached while resumed.
            unreadCountView = findViewById(R.id.unread_counter);
            int unreadCount = Intercom.client().getUnreadConversationCount();
            unreadCountView.setText(String.valueOf(unreadCount));
            setBadgeVisibility(unreadCount, unreadCountView);

        }


        ly_profile = header.findViewById(R.id.ly_profile);
        ly_books = header.findViewById(R.id.ly_books);
        ly_logout = header.findViewById(R.id.ly_logout);
        ly_home = header.findViewById(R.id.ly_home);
        ly_package = header.findViewById(R.id.ly_package);
        ly_stream = header.findViewById(R.id.ly_stream);
        ly_book_categroy = header.findViewById(R.id.ly_book_categroy);
        ly_video = header.findViewById(R.id.ly_video);
        ly_videos = header.findViewById(R.id.ly_videos);
        ly_history = header.findViewById(R.id.ly_history);
        ly_doubt = header.findViewById(R.id.ly_doubt);
        llSnack = findViewById(R.id.ll_snack);
        ly_watchvideo = header.findViewById(R.id.ly_watchvideo);



        wireNotificationIcon();

        // Handles the two local actions registered in onResume. "registrationComplete" subscribes
        // to the "global" topic on every such broadcast. "pushNotification" posts the message as a
        // system notification.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {

                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    // The check is strictly greater than O, so this extra notification is posted
                    // only from API 27 onward. On API 26 and below, only the compat notification
                    // further down is shown.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

                        android.app.Notification.Builder channelBuilder = notificationUtilsExample.getNotification1(title,

                                "By " + Html.fromHtml(message));
                        // Id 100 is kept apart from id 1 used below, so the two notifications do
                        // not replace each other. Each id is replaced by the next push with the
                        // same id.
                        notificationUtilsExample.getManager().notify(100, channelBuilder.build());

                    }

                    // Posted on every API level, with id 1. Message text is rendered through
                    // Html.fromHtml, so markup in the push payload affects its display.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(DashboardActivity.this);
                    builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its
                    // extras are overwritten by the latest pushed intent.
                    builder.setContentIntent(PendingIntent.getActivity(DashboardActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    builder.setContentTitle(title);
                    builder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(Html.fromHtml(message)));
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(1, builder.build());





                }
            }



        };



        displayFirebaseRegId();

        ly_profile.setOnClickListener(this);
        ly_books.setOnClickListener(this);
        ly_logout.setOnClickListener(this);
        ly_home.setOnClickListener(this);
        ly_book_categroy.setOnClickListener(this);
        ly_video.setOnClickListener(this);
        ly_videos.setOnClickListener(this);
        ly_history.setOnClickListener(this);
        ly_doubt.setOnClickListener(this);
        ly_watchvideo.setOnClickListener(this);
        ly_stream.setOnClickListener(this);
        ly_package.setOnClickListener(this);

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, Homepage.class));
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, VideoCategory.class));
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, Chat.class));
            }
        });

        dsolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,CourseCategory.class));
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context,Profile.class));
            }
        });


    }

    /**
     * Only the notification icon is wired here. The drawer entries and cards are wired in
     * onCreate.
     */
    private void wireNotificationIcon() {

        img_noty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, Notification.class);
                startActivity(i);
            }
        });

    }

    private void displayFirebaseRegId() {
        // regId is null until a value has been stored under "ah_firebase"; the result is only
        // logged.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = pref.getString("regId", null);
        Log.e(TAG, "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId))
            Log.e(TAG, "Firebase reg id: " + regId);
        else
            Log.e(TAG, "Firebase reg id: " + regId);
    }


    @Override
    protected void onResume() {
        super.onResume();


        // The same receiver is registered once per action. The single unregisterReceiver call in
        // onPause removes both registrations, so the two must stay paired across resume and pause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));


        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));


        NotificationUtils.clearNotifications(getApplicationContext());
        // Added here and removed in onPause, so the badge is only updated while the activity is in
        // the foreground.
        Intercom.client().addUnreadConversationCountListener(unreadConversationCountListener);
        Intercom.client().handlePushMessage();


    }


    @Override
    protected void onPause() {
        // Unregistering here means broadcasts sent while the dashboard is paused are not turned
        // into notifications by this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        Intercom.client().removeUnreadConversationCountListener(unreadConversationCountListener);

        super.onPause();
    }


    /**
     * Handles clicks on the drawer header entries only; the dashboard cards use their own
     * listeners. Some entries close the drawer after starting a screen and some leave it open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_home:

                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.ly_profile:

                startActivity(new Intent(DashboardActivity.this, Profile.class));

                break;
            case R.id.ly_books:

                startActivity(new Intent(DashboardActivity.this, Mybooks.class));

                break;
            case R.id.ly_video:

                startActivity(new Intent(DashboardActivity.this, VideoCategory.class));
                drawer.closeDrawer(GravityCompat.START);

                break;

            case R.id.ly_stream:

                startActivity(new Intent(DashboardActivity.this, LiveStreamListActivity.class));


                break;

            case R.id.ly_package:

                startActivity(new Intent(DashboardActivity.this, LiveStreamingPakage.class));


                break;

            case R.id.ly_videos:

                startActivity(new Intent(DashboardActivity.this, MyVideosList.class));
                drawer.closeDrawer(GravityCompat.START);


                break;

            case R.id.ly_book_categroy:
                startActivity(new Intent(DashboardActivity.this, Homepage.class));

                break;

            case R.id.ly_doubt:
                startActivity(new Intent(DashboardActivity.this, CourseCategory.class));
                drawer.closeDrawer(GravityCompat.START);
                break;



            case R.id.ly_logout:

                // r_id is read from the "login" preferences before that file is cleared below, so
                // this call must stay ahead of the clearing.
                getInbox(sh.getString("r_id",""));
                // empty the shared preferences
                SharedPreferences settings =getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences settings1=getSharedPreferences("purchasewatchvideo", Context.MODE_PRIVATE);
                SharedPreferences settings0=getSharedPreferences("purchaselivestream", Context.MODE_PRIVATE);

                // commit() writes synchronously, so the files are already empty when the login
                // screen starts.
                SharedPreferences.Editor editor0 = settings.edit();
                editor0.clear();
                editor0.commit();

                SharedPreferences.Editor editor2 = settings1.edit();
                editor2.clear();
                editor2.commit();


                SharedPreferences.Editor editor1 = settings0.edit();
                editor1.clear();
                editor1.commit();


                AppState.getSingleInstance().setLoggingOut(true);
                Log.d("","Now log out and start the activity login");
                Intent i= new Intent(DashboardActivity.this,Loginpage.class);
                // CLEAR_TOP together with finish() keeps this dashboard from remaining on the back
                // stack behind the login screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();



                break;
            case R.id.ly_history:


                startActivity(new Intent(DashboardActivity.this, ContactUs.class));
                drawer.closeDrawer(GravityCompat.START);

                break;


            case R.id.ly_watchvideo:

                startActivity(new Intent(DashboardActivity.this, WatchVideoCatActivity.class));



                break;




        }
    }


    // Exit only when back is pressed twice within TIME_DELAY ms
    @Override
    public void onBackPressed() {
        // back_pressed starts at 0, so the first press never exits; it only records the time. With
        // TIME_DELAY 2000, a press at 10000 ms followed by one at 11500 ms exits, because 10000 +
        // 2000 > 11500. A second press at 12500 ms only restarts the window.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
            finish();
        }
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every drawer menu item only closes the drawer. Returning true marks the item as handled.
        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void setBadgeVisibility(int unreadCount, TextView unreadCounte) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout. A count of 0 hides it,
        // and any other value shows it.
        unreadCounte.setVisibility(unreadCount == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Keeps the badge text and visibility in line with every count Intercom reports. Registered in
     * onResume and removed in onPause.
     */
    private final UnreadConversationCountListener unreadConversationCountListener = new UnreadConversationCountListener() {
        @Override
        public void onCountUpdate(int unreadCount) {
            setBadgeVisibility(unreadCount, unreadCountView);
            unreadCountView.setText(String.valueOf(unreadCount));
        }
    };



    /**
     * Sends the stored r_id to checkLogin asynchronously. On a failed request, only a toast with
     * the error message is shown.
     */
    private void getInbox(String userId) {



        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ProductDetail> call = apiService.checkLogin(userId);

        call.enqueue(new Callback<ProductDetail>() {

            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {



                ProductDetail productDetail = response.body();
                if (productDetail == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                messages= productDetail.getHistory();



                // A dialog appears only when the server status is exactly "0" and this screen is not
                // closing (the logout path has finished it). Any other status leaves the local
                // session untouched.
                if (!productDetail.getStatus().equals("1") && productDetail.getStatus().equals("0") && !isFinishing()) {


                    // Retrofit delivers this callback on the main thread, which is what allows a
                    // dialog to be shown from here.
                    new PromptDialog(DashboardActivity.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                            .setAnimationEnable(true)
                            .setTitleText("Logged In Another Device")
                            .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {

                                    // Clears the same three preference files as the logout path in
                                    // onClick. Keep the two lists in step when adding a new file.
                                    SharedPreferences settings =getSharedPreferences("login", Context.MODE_PRIVATE);
                                    SharedPreferences settings1=getSharedPreferences("purchasewatchvideo", Context.MODE_PRIVATE);
                                    SharedPreferences settings0=getSharedPreferences("purchaselivestream", Context.MODE_PRIVATE);

                                    SharedPreferences.Editor editor0 = settings.edit();
                                    editor0.clear();
                                    editor0.commit();

                                    SharedPreferences.Editor editor2 = settings1.edit();
                                    editor2.clear();
                                    editor2.commit();


                                    SharedPreferences.Editor editor1 = settings0.edit();
                                    editor1.clear();
                                    editor1.commit();


                                    AppState.getSingleInstance().setLoggingOut(true);
                                    dialog.dismiss();

                                }
                            })

                            .show();


                }

            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                Toast.makeText(DashboardActivity.this,"Unable to fetch json: "+ t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


    }


}
