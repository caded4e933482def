/*
 * One static progress dialog shared across callers. showLoadingDialog creates and shows it unless
 * one is already visible, and cancelLoading closes it if it is showing.
 */
package com.norbebex.book.Utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {
        // While a dialog is showing, a second call keeps the first dialog and its message.
        if (!(progressDialog != null && progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
