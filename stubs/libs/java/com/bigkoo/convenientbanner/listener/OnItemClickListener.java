/*
 * Stand-in for the ConvenientBanner library (not served by the package registries): the listener
 * for a tap on a banner page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
