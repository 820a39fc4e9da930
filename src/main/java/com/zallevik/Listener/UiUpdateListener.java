/*
 * Signals, with no arguments, that the UI should refresh now.
 */
package com.zallevik.Listener;

public interface UiUpdateListener {
    void OnUiUpdate();

}
