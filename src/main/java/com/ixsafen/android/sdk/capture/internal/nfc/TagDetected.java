/*
 * Stateless NFC read state for a detected tag, used through its single INSTANCE.
 */
package com.ixsafen.android.sdk.capture.internal.nfc;

public final class TagDetected implements NfcReadState {

    public static final TagDetected INSTANCE = new TagDetected();

    private TagDetected() {}
}
