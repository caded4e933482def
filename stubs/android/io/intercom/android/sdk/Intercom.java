// Stand-in for the third-party customer chat SDK client (no network; only a test sets the unread count).
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

public class Intercom {

    public enum Visibility {
        VISIBLE, GONE
    }

    private static Intercom client;

    private int unreadConversationCount;
    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();

    public static Intercom client() {
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    public void setUserHash(String userHash) {
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public int getUnreadConversationCount() {
        return unreadConversationCount;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.add(listener);
    }

    public void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }

    public void handlePushMessage() {
    }

    /** Only tests call this: stores the count and tells every added listener. */
    public void setUnreadConversationCount(int count) {
        unreadConversationCount = count;
        for (UnreadConversationCountListener listener : new ArrayList<>(listeners)) {
            listener.onCountUpdate(count);
        }
    }
}
