/*
 * Sub-category list for one book category. The category id arrives as the "id" extra and is sent
 * to doSubcategory, and each row opens ProductList with its own id under "id".
 */
package com.norbebex.book.Activcitys;

import android.support.v7.widget.RecyclerView;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;

/** Sub categories of the book category "id"; a tap lists the sub category's products. */
public class ViewBookCategory extends HistoryListActivity {

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        // A missing extra yields null, which is passed straight to the request.
        return apiService.doSubcategory(getIntent().getStringExtra("id"));
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new HistoryAdapter(this, messages) {
            @Override
            protected void onItemClick(History item) {
                open(ProductList.class, "id", item.getId());
            }
        };
    }
}
