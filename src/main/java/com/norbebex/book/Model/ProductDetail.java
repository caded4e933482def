/*
 * Response body of each listCall. HistoryListActivity treats result "1" as success, shows message
 * otherwise, and lists history.
 */
package com.norbebex.book.Model;

import java.util.List;

public class ProductDetail {

    private String result;
    private String message;
    private String status;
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
