package com.norbebex.book.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetail {

    @SerializedName("result")
    private String result;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("history")
    private List<History> history;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<History> getHistory() {
        return history;
    }
}
