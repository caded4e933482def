/*
 * Chapter rows for the doubt section, with the default name and image. Tapping one opens
 * ChapterWiseListQus with the chapter's id under "id".
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.ChapterWiseListQus;

import java.util.List;

/** Chapters; a tap opens the chapter's questions. */
public class ChapterlistAdapter extends HistoryAdapter {

    public ChapterlistAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(ChapterWiseListQus.class, "id", item.getId());
    }
}
