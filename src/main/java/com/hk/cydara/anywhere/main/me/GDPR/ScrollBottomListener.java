/*
 * Callback held in MyScrollWebView's scrollListener field and implemented by WebScrollListener.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

public interface ScrollBottomListener {
    void onBottomReached();
}
