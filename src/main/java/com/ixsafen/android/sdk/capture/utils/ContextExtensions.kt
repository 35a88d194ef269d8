/*
 * Small Context helpers: read a dimension, load a drawable through AppCompat, and give a short
 * success vibration that picks the vibration API by platform level.
 */
package com.ixsafen.android.sdk.capture.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

private const val SUCCESS_VIBRATION_MS = 100L

fun Context.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun Context.getVectorDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

/**
 * A short buzz telling the user that a step succeeded; silent on devices without a vibrator.
 */
@Suppress("DEPRECATION")
fun Context.vibrateForSuccess() {
    // Returns quietly when the service is missing or is not a Vibrator.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (!vibrator.hasVibrator()) return
    // VibrationEffect exists only from API 26; older devices take the deprecated millisecond call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(SUCCESS_VIBRATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(SUCCESS_VIBRATION_MS)
    }
}
