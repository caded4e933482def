package com.norbebex.book.ccavenue;

/** The book payment page: the live-package payment flow, with its result going to StatusActivity. */
public class WebViewActivity extends LivePaymentWebviewActivity {

    @Override
    protected Class<?> statusScreen() {
        return StatusActivity.class;
    }
}
