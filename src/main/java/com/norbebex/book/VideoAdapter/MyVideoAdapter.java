/*
 * Video rows; a tap opens OnlineClassActivity with the row's video field under "key".
 */
package com.norbebex.book.VideoAdapter;

import android.content.Context;

import com.norbebex.book.Activcitys.OnlineClassActivity;
import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;

import java.util.List;

/** Videos; a tap plays the item's video key. */
public class MyVideoAdapter extends HistoryAdapter {

    /**
     * Takes the list before the context, unlike HistoryAdapter.
     */
    public MyVideoAdapter(List<History> list, Context context) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(OnlineClassActivity.class, "key", item.getVideo());
    }
}
