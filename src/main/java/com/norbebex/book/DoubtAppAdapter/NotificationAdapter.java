/*
 * Notification rows with the title as name and the message as a detail line, which is hidden when
 * the message is null.
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.NotificationDetails;

import java.util.List;

/** Notifications (title and message); a tap opens the details screen. */
public class NotificationAdapter extends HistoryAdapter {

    public NotificationAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected String name(History item) {
        return item.getTitle();
    }

    @Override
    protected String detail(History item) {
        return item.getMessage();
    }

    @Override
    protected void onItemClick(History item) {
        // No extras are passed, so the details screen receives nothing that identifies the tapped
        // row.
        open(NotificationDetails.class);
    }
}
