package com.norbebex.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackEnd;

import cn.refactor.lib.colordialog.PromptDialog;

import com.norbebex.book.Activcitys.Loginpage;
import com.norbebex.book.Activcitys.Register;
import com.norbebex.book.network.ApiClient;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the screens against the back end stand-in; waits on the main looper for network results. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String EMAIL = "demo@bookshelf.example";
    static final String PASSWORD = "secret";
    /** What a screen shows for a call that the back end answers with 404. */
    static final String NOT_FOUND = "Unable to fetch json: HTTP 404 Not Found";

    @Before
    public void startBackEnd() {
        BackEnd.start();
    }

    @After
    public void restoreClient() throws Exception {
        client().set(null, null);
    }

    private static Field client() throws Exception {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        return retrofit;
    }

    /** Points the app's Retrofit client at paths the back end does not know: every call gets a 404. */
    static void serverAnswersNotFound() throws Exception {
        client().set(null, ApiClient.getClient().newBuilder().baseUrl(ApiClient.BASE_URL + "missing/").build());
    }

    /** Waits until every call of the app's Retrofit client has answered and its callback has run. */
    static void answered() throws Exception {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts each screen in turn against a back end that answers 404 and checks that it shows the failure. */
    @SafeVarargs
    static void showsNotFound(Class<? extends Activity>... screens) throws Exception {
        serverAnswersNotFound();
        for (Class<? extends Activity> screen : screens) {
            ShadowToast.reset();
            start(screen);
            answered();
            assertEquals(screen.getName(), NOT_FOUND, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until the condition holds (Retrofit, AsyncTask and Volley post there). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen that the given one started last, with the intent it was given. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** Waits for the list's adapter, then binds the row at position and returns its view. */
    static View row(final RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    /** Taps the row at position of the list and returns the row. */
    static View tap(Activity screen, int listId, int position) throws Exception {
        View row = row(list(screen, listId), position);
        row.performClick();
        return row;
    }

    /** Waits for the stand-in PromptDialog (not a progress dialog) and returns its message. */
    static String prompt() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** Taps OK on the dialog shown. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Fills the Register screen and sends it. */
    static Register register(String email) {
        Register page = start(Register.class);
        type(page, R.id.fname, "Asha");
        type(page, R.id.lname, "Rao");
        type(page, R.id.pnumber, "9123456780");
        type(page, R.id.email, email);
        type(page, R.id.dbirth, "02-03-2001");
        type(page, R.id.password, "pw1");
        type(page, R.id.refrealcode, "12 Lake Road");
        page.onClick(null);
        return page;
    }

    /** Registers a new user through the Register screen and logs in as that user. */
    static void logInAsNewUser() throws Exception {
        String email = "user" + System.nanoTime() + "@mail.example";
        Register page = register(email);
        waitFor(page::isFinishing);
        logIn(email, "pw1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in through the login screen and waits until it has stored the account. */
    static void logIn(String email, String password) throws Exception {
        Loginpage page = start(Loginpage.class);
        type(page, R.id.email, email);
        type(page, R.id.password, password);
        page.login1(null);
        waitFor(() -> page.isFinishing());
    }
}
