package com.norbebex.book.Adapter;

import android.content.Context;

import com.norbebex.book.Activcitys.ViewBookCategory;
import com.norbebex.book.Model.History;

import java.util.List;

/** Book categories; a tap remembers the category (prefs "firstbook") and opens its sub categories. */
public class GridViewAdapter extends HistoryAdapter {

    public GridViewAdapter(Context context, List<History> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        context.getSharedPreferences("firstbook", Context.MODE_PRIVATE).edit().putString("id", item.getId()).commit();
        open(ViewBookCategory.class, "id", item.getId());
    }
}
