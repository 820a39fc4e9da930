/*
 * Receives a recommend button click with an id and position.
 */
package com.zallevik.Listener;

public interface RecommendListener {
    void onRecommendButtonClicked(String id, int position);

}
