/*
 * Subject rows that open CourseSubChapter and carry the whole path down: the row's own cat_id and
 * sub_cat_id, and its id as "subject_id".
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.CourseSubChapter;

import java.util.List;

/** Doubt subjects; a tap opens the subject's chapters. */
public class CourseSubjectAdapter extends HistoryAdapter {

    public CourseSubjectAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        // Each value comes from this row, so a field the server left out arrives as a null extra.
        open(CourseSubChapter.class, "cat_id", item.getCat_id(), "sub_cat_id", item.getSub_cat_id(),
                "subject_id", item.getId());
    }
}
