package com.gardafen.members.sdk.views;

/**
 * Listener for the click action of a field; the app implements it.
 */
public interface ClickActionListener {
}
