package com.norbebex.book.DoubtAppAdapter;

import android.content.Context;

import com.norbebex.book.Model.History;

import java.util.List;

/** The user's own questions; rows behave as in AllqusAdapter. */
public class MydoubtAdapter extends AllqusAdapter {

    public MydoubtAdapter(Context context, List<History> list) {
        super(context, list);
    }
}
