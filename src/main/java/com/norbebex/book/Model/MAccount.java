/*
 * Response shape with a result code, a message, a last_id and a nested Showdata that holds the
 * account's fields.
 */
package com.norbebex.book.Model;

public class MAccount {

    private String result;
    private String message;
    private String last_id;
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
