/*
 * Single-method callback through which a caller receives one boolean result.
 */
package com.norbebex.book.network;

public interface WSCallerVersionListener {

    void onGetResponse(boolean response);

}
