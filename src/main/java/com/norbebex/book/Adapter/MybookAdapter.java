/*
 * Rows of owned books; a tap opens ViewBook with the row's id under "id".
 */
package com.norbebex.book.Adapter;

import android.content.Context;

import com.norbebex.book.Activcitys.ViewBook;
import com.norbebex.book.Model.History;

import java.util.List;

/** The user's bought books; a tap opens the book. */
public class MybookAdapter extends HistoryAdapter {

    /**
     * Takes the list first and the context second, the reverse of HistoryAdapter's order.
     */
    public MybookAdapter(List<History> list, Context context) {
        super(context, list);
    }

    @Override
    protected void onItemClick(History item) {
        open(ViewBook.class, "id", item.getId());
    }
}
