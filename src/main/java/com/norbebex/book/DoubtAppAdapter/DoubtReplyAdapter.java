/*
 * Reply rows. The reply text is the row name, and the image file becomes a full URL through
 * AllqusAdapter.imageUrl, so a null or empty file hides the image.
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.FullImageView;

import java.util.List;

/** Replies to a question; a reply's image opens alone, a row tap does nothing. */
public class DoubtReplyAdapter extends HistoryAdapter {

    public DoubtReplyAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected String name(History item) {
        return item.getReply();
    }

    @Override
    protected String image(History item) {
        return AllqusAdapter.imageUrl(item.getImage());
    }

    @Override
    protected void onItemClick(History item) {
    }

    @Override
    protected void onImageClick(History item) {
        // Passes the bare file name, not the URL built above, to FullImageView.
        open(FullImageView.class, "image", item.getImage());
    }
}
