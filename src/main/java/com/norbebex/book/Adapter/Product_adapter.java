/*
 * Product rows that show the price as the detail line; a tap passes the row's fields to
 * Productdescription as six string extras.
 */
package com.norbebex.book.Adapter;

import android.content.Context;

import com.norbebex.book.Activcitys.Productdescription;
import com.norbebex.book.Model.History;

import java.util.List;

/** Products with their price; a tap opens the product description. */
public class Product_adapter extends HistoryAdapter {

    public Product_adapter(List<History> list, Context context) {
        super(context, list);
    }

    @Override
    protected String detail(History item) {
        // Plain concatenation: price "250" gives "Rs:250", and a null price gives "Rs:null", so
        // the detail line is never hidden.
        return "Rs:" + item.getPrice();
    }

    @Override
    protected void onItemClick(History item) {
        open(Productdescription.class, "image", item.getImage(), "prod_name", item.getName(),
                "price", item.getPrice(), "short_desc", item.getShort_desc(),
                "des", item.getDescription(), "id", item.getId());
    }
}
