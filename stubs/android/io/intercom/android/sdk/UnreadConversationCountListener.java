// Stand-in for the third-party customer chat SDK's unread count callback.
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {

    void onCountUpdate(int unreadCount);
}
