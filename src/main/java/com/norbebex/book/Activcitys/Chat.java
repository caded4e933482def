/*
 * Chat screen built on HistoryListActivity. The base class fetches the user's messages with
 * receiveMsg and shows them through the adapter below. send posts the typed text with sendMsg,
 * then calls getInbox again to refetch the whole list. Both calls use the r_id stored in the
 * "login" preferences.
 */
package com.norbebex.book.Activcitys;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbebex.book.Adapter.HistoryAdapter;
import com.norbebex.book.Model.History;
import com.norbebex.book.Model.ProductDetail;
import com.norbebex.book.R;
import com.norbebex.book.network.ApiClient;
import com.norbebex.book.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's chat: lists the messages and sends a new one, then reloads the list. */
public class Chat extends HistoryListActivity {
    EditText message;

    @Override
    protected int layout() {
        // activity_chat must also hold the rv_myorder list, because the base onCreate looks it up
        // in whatever layout this returns.
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view, so the lookups after it only work in this order;
        // it may already have started the first fetch.
        super.onCreate(savedInstanceState);
        message = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private String userId() {
        // An absent r_id gives "", which is still sent to the server.
        return getSharedPreferences("login", MODE_PRIVATE).getString("r_id", "");
    }

    @Override
    protected Call<ProductDetail> listCall(ApiInterface apiService) {
        return apiService.receiveMsg(userId());
    }

    @Override
    protected RecyclerView.Adapter adapter(List<History> messages) {
        return new HistoryAdapter(this, messages) {
            @Override
            protected String name(History item) {
                return item.getMessage();
            }

            @Override
            protected String detail(History item) {
                return item.getSender() + " " + item.getDate();
            }

            // Left empty, so tapping a message does nothing.
            @Override
            protected void onItemClick(History item) {
            }
        };
    }

    private void send() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.sendMsg(userId(), message.getText().toString()).enqueue(new Callback<ProductDetail>() {
            @Override
            public void onResponse(Call<ProductDetail> call, Response<ProductDetail> response) {
                // Retrofit calls onResponse for any HTTP reply, error codes included, so the field
                // is cleared and the list refetched even then.
                message.setText("");
                getInbox();
            }

            @Override
            public void onFailure(Call<ProductDetail> call, Throwable t) {
                Toast.makeText(Chat.this, "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
