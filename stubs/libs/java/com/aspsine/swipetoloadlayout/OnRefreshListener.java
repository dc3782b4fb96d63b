/*
 * Stand-in for the SwipeToLoadLayout library (not served by the package registries): the listener
 * that a pull-to-refresh calls.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
