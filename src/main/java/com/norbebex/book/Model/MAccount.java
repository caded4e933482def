package com.norbebex.book.Model;

import com.google.gson.annotations.SerializedName;

public class MAccount {

    @SerializedName("result")
    private String result;
    @SerializedName("message")
    private String message;
    @SerializedName("last_id")
    private String last_id;
    @SerializedName("showdata")
    private Showdata showdata;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getLast_id() {
        return last_id;
    }

    public Showdata getShowdata() {
        return showdata;
    }
}
