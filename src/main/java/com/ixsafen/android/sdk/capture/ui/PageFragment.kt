package com.ixsafen.android.sdk.capture.ui

import androidx.fragment.app.Fragment

/**
 * A full-screen page that a host activity shows one at a time.
 */
abstract class PageFragment : Fragment()
