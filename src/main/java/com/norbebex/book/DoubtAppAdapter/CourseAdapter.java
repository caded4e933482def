/*
 * Top level of the doubt drill-down. Each course row opens CourseSubCategory with the course's id
 * as "id", and CoursesubAdapter's rows continue from there to CourseSubject.
 */
package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.doubt.CourseSubCategory;

import java.util.List;

/** Doubt courses; a tap opens the course's sub categories. */
public class CourseAdapter extends HistoryAdapter {

    public CourseAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(CourseSubCategory.class, "id", item.getId());
    }
}
