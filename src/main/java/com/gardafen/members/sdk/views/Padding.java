package com.gardafen.members.sdk.views;

/**
 * The padding of a field's view.
 */
public final class Padding {
}
