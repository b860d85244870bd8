/*
 * No-argument callback that PluginView's setters take for speaker, keypad, end-call and answer
 * events.
 */
package com.mivaro.mm.plugin;

public interface PluginEventListener {
    void onEventHappen();
}
