/*
 * Middle step of the doubt drill-down; a sub-category row opens CourseSubject with the row's id as
 * "id".
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.CourseSubject;

import java.util.List;

/** Doubt sub categories; a tap opens their subjects. */
public class CoursesubAdapter extends HistoryAdapter {

    public CoursesubAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(CourseSubject.class, "id", item.getId());
    }
}
