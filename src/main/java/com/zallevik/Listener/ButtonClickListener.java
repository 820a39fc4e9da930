/*
 * Receives a button click with an id, list position and adapterid.
 */
package com.zallevik.Listener;

public interface ButtonClickListener {
    void onButtonClicked(String id, int position, int adapterid);
}
