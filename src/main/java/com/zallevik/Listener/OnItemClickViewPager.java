/*
 * Receives the position of a clicked item in a view pager.
 */
package com.zallevik.Listener;

public interface OnItemClickViewPager {
    void onItemCLickPosition(int position);
}
