/*
 * Checks the dashboard's entries in Robolectric: the contact page, chat, notifications with and
 * without a login, and push messages and token refresh through MyFirebaseMessagingService. It also
 * covers the unread-conversation badge and the double back press that exits. Screens are opened by
 * clicking the dashboard's views and followed to the activity they started, using the AppTestBase
 * helpers.
 */
package com.norbebex.book;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norbebex.book.Activcitys.Chat;
import com.norbebex.book.Activcitys.ContactUs;
import com.norbebex.book.Dashboard.DashboardActivity;
import com.norbebex.book.doubt.NotificationDetails;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import util.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {

    private static DashboardActivity dashboard() {
        return start(DashboardActivity.class);
    }

    private static View view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void contactEntryOpensTheContactText() {
        DashboardActivity dashboard = dashboard();
        view(dashboard, R.id.ly_history).performClick();
        Activity contact = follow(dashboard, ContactUs.class);
        // The shown text must equal the contact_text string resource exactly.
        assertEquals(contact.getString(R.string.contact_text),
                text(contact.getWindow().getDecorView(), R.id.contact_text));
    }

    @Test
    public void chatSendsAMessageAndListsIt() throws Exception {
        // A new user has no chat history, so the chat screen opens with the no-record prompt.
        logInAsNewUser();

        DashboardActivity dashboard = dashboard();
        view(dashboard, R.id.chat).performClick();
        Chat chat = (Chat) follow(dashboard, Chat.class);
        assertEquals("No record found", prompt());
        ok();
        type(chat, R.id.message, "Is the new book out?");
        view(chat, R.id.send).performClick();
        RecyclerView messages = (RecyclerView) view(chat, R.id.rv_myorder);
        // The sent message becomes row 0 of the list, and the input field is emptied.
        assertEquals("Is the new book out?", text(row(messages, 0), R.id.item_name));
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.message));
    }

    @Test
    public void notificationsNeedALoginThenListAndOpen() throws Exception {
        DashboardActivity dashboard = dashboard();
        view(dashboard, R.id.img_noty).performClick();
        Activity loggedOut = follow(dashboard, com.norbebex.book.doubt.Notification.class);
        // When logged out, the empty-state layout is visible and no dialog has been opened.
        assertEquals(View.VISIBLE, view(loggedOut, R.id.layout_cart_empty1).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        logIn(EMAIL, PASSWORD);
        dashboard = dashboard();
        view(dashboard, R.id.img_noty).performClick();
        Activity list = follow(dashboard, com.norbebex.book.doubt.Notification.class);
        // After login the list is fetched, and its first row is the back end's "Welcome"
        // notification.
        View welcome = row((RecyclerView) view(list, R.id.notification), 0);
        assertEquals("Welcome", text(welcome, R.id.item_name));
        welcome.performClick();
        follow(list, NotificationDetails.class);

        // The notification list must also toast the 404 text when its request fails.
        showsNotFound(com.norbebex.book.doubt.Notification.class);
    }

    @Test
    public void pushMessageBecomesNotificationsAndANewTokenSubscribes() {
        DashboardActivity dashboard = dashboard();
        // Clears the recorded topic subscriptions, so the later contains check reflects only what
        // onNewToken caused.
        FirebaseMessaging.getInstance().topics.clear();
        // The service is built and created without binding, and its callbacks are called directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "New book");
        data.put("message", "Physics is out");
        service.onMessageReceived(new RemoteMessage(data));
        // LocalBroadcastManager delivers broadcasts on the main looper, so idling the looper runs
        // the receivers.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowNotificationManager manager = shadowOf((NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two notifications are expected, ids 1 and 100. Both carry the message title "New book",
        // and id 100's text also contains the body.
        Notification posted = manager.getNotification(1);
        assertEquals("New book", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Notification channel = manager.getNotification(100);
        assertEquals("New book", channel.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(channel.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Physics is out"));

        service.onNewToken("tok");
        // Idling delivers registrationComplete. The token must then be stored under regId and the
        // "global" topic subscribed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok", RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
    }

    @Test
    public void unreadBadgeFollowsTheCount() {
        DashboardActivity dashboard = dashboard();
        View badge = view(dashboard, R.id.unread_counter);
        try {
            // The badge shows the count as text and is visible while the count is above zero; a
            // count of zero hides it as INVISIBLE.
            Intercom.client().setUnreadConversationCount(3);
            assertEquals("3", text(dashboard.getWindow().getDecorView(), R.id.unread_counter));
            assertEquals(View.VISIBLE, badge.getVisibility());
            Intercom.client().setUnreadConversationCount(0);
            assertEquals(View.INVISIBLE, badge.getVisibility());
        } finally {
            // Resets the count even when an assertion fails, so later tests do not start with
            // unread conversations.
            Intercom.client().setUnreadConversationCount(0);
        }
    }

    @Test
    public void backTwiceExits() {
        DashboardActivity dashboard = dashboard();
        // The first back press only prepares the exit; the second one finishes the dashboard.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
