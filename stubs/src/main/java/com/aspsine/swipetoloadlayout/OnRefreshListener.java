/* Replacement for the SwipeToLoadLayout library (not served by any registry): the member its callers use. */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
