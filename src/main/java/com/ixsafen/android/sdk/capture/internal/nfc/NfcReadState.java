package com.ixsafen.android.sdk.capture.internal.nfc;

/**
 * A state of reading a document's NFC chip, such as {@link TagDetected}.
 */
public interface NfcReadState {
}
