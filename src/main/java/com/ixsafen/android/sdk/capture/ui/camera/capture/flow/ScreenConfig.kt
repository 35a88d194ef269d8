/*
 * Describes the screens of a capture flow as Parcelable variants of one sealed type, each carrying
 * a CaptureStepDataBundle that it also hands to the base class. Every variant writes its own
 * fields to a Parcel in writeToParcel, and its CREATOR reads them back in the same order. Optional
 * values are stored as an int flag (1 or 0), followed by the value only when the flag is 1. The
 * metaData bundle goes through Java serialization, while overlays and capture modes go through
 * nested Parcelable writes. Any change to a field list must be made on both the write side and the
 * read side.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import kotlinx.parcelize.parcelableCreator

/**
 * documentData is set from each subclass's metaData when the object is built. After that,
 * documentData and metaData are separate properties, so assigning one leaves the other unchanged.
 */
sealed class ScreenConfig(var documentData: CaptureStepDataBundle) : Parcelable {

    /**
     * Screen model with a main text, optional secondary and alternative texts, a button label, an
     * overlay and step data. Unlike the other variants, its metaData is mutable.
     */
    data class CaptureInfo(
        val mainStringResId: Int,
        val secondaryStringResId: Int? = null,
        val mainAlternativeStringResId: Int? = null,
        val secondaryAlternativeStringResId: Int? = null,
        val buttonStringResId: Int,
        val documentOverlay: DocumentOverlay = DocumentOverlay.None,
        var metaData: CaptureStepDataBundle
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<CaptureInfo> {
            /**
             * Relies on Kotlin evaluating arguments left to right, so reads happen in the write
             * order. For each nullable id, a flag is read first. If secondaryStringResId was null,
             * the parcel holds a single 0, so the result is null and no value is consumed.
             * Otherwise the parcel holds 1 and then the id. The !! throws if the overlay comes
             * back null.
             */
            override fun createFromParcel(parcel: Parcel): CaptureInfo {
                return CaptureInfo(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable<DocumentOverlay>(CaptureInfo::class.java.classLoader)!!,
                    parcel.readSerializable() as CaptureStepDataBundle
                )
            }

            /**
             * The framework uses this to build typed arrays when unparcelling, and every slot
             * starts as null.
             */
            override fun newArray(size: Int): Array<CaptureInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because none of the written values needs special marshalling flags.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(mainStringResId)
                // Presence flag for this nullable id. The reader checks it before deciding whether
                // a value follows.
                if (secondaryStringResId != null) {
                    writeInt(1)
                    writeInt(secondaryStringResId)
                } else {
                    writeInt(0)
                }
                if (mainAlternativeStringResId != null) {
                    writeInt(1)
                    writeInt(mainAlternativeStringResId)
                } else {
                    writeInt(0)
                }
                if (secondaryAlternativeStringResId != null) {
                    writeInt(1)
                    writeInt(secondaryAlternativeStringResId)
                } else {
                    writeInt(0)
                }
                writeInt(buttonStringResId)
                // writeParcelable stores the class name before the contents, which is why the
                // reader has to pass a class loader.
                writeParcelable(documentOverlay, flags)
                // Written last to match the final read in createFromParcel.
                writeSerializable(metaData)
            }
        }
    }

    /**
     * Capture screen model that adds an auto-capture mode, optional flow progress, info-bubble
     * support and a delay before the action button is shown, on top of the CaptureInfo fields.
     */
    data class Capture(
        val mainStringResId: Int,
        val secondaryStringResId: Int? = null,
        val mainAlternativeStringResId: Int? = null,
        val secondaryAlternativeStringResId: Int? = null,
        val buttonStringResId: Int,
        val autoCaptureMode: AutoCaptureMode = AutoCaptureMode.Disabled(),
        val documentOverlay: DocumentOverlay = DocumentOverlay.None,
        val flowProgress: FlowProgress? = null,
        val infoBubbleSupport: Boolean = false,
        val actionButtonDisplayDelayMs: Long = 0,
        val metaData: CaptureStepDataBundle
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<Capture> {
            override fun createFromParcel(parcel: Parcel): Capture {
                // The FlowProgress flag is read first. When it is nonzero, FlowProgress is built
                // directly from its generated creator with no class-name header. This matches the
                // direct writeToParcel call used on the write side, so the two calls have to stay
                // paired.
                return Capture(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable<AutoCaptureMode>(Capture::class.java.classLoader)!!,
                    parcel.readParcelable<DocumentOverlay>(Capture::class.java.classLoader)!!,
                    parcel.readInt()
                        .takeIf { it != 0 }?.let { parcelableCreator<FlowProgress>().createFromParcel(parcel) },
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readSerializable() as CaptureStepDataBundle
                )
            }

            override fun newArray(size: Int): Array<Capture?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here defines the parcel layout: three flagged optional ids, the button
         * id, two nested Parcelables, flagged FlowProgress, an int boolean, a long, and finally
         * the serialized bundle.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(mainStringResId)
                if (secondaryStringResId != null) {
                    writeInt(1)
                    writeInt(secondaryStringResId)
                } else {
                    writeInt(0)
                }
                if (mainAlternativeStringResId != null) {
                    writeInt(1)
                    writeInt(mainAlternativeStringResId)
                } else {
                    writeInt(0)
                }
                if (secondaryAlternativeStringResId != null) {
                    writeInt(1)
                    writeInt(secondaryAlternativeStringResId)
                } else {
                    writeInt(0)
                }
                writeInt(buttonStringResId)
                writeParcelable(autoCaptureMode, flags)
                writeParcelable(documentOverlay, flags)
                // FlowProgress writes itself inline after the flag, with no class name, so only
                // the paired read in createFromParcel can decode it.
                if (flowProgress != null) {
                    writeInt(1)
                    flowProgress.writeToParcel(parcel, flags)
                } else {
                    writeInt(0)
                }
                // The boolean is stored as 1 or 0. The reader treats any nonzero value as true.
                writeInt(if (infoBubbleSupport) 1 else 0)
                writeLong(actionButtonDisplayDelayMs)
                writeSerializable(metaData)
            }
        }
    }

    /**
     * Progress screen with one text id, a timer in milliseconds, step data and optional flow
     * progress. Its parcel order puts metaData before the FlowProgress flag.
     */
    data class Progress(
        val mainStringResId: Int,
        val timerMs: Int,
        val metaData: CaptureStepDataBundle,
        val flowProgress: FlowProgress? = null
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<Progress> {
            override fun createFromParcel(parcel: Parcel): Progress {
                // takeIf reads the flag inside its predicate. For a 0 flag it yields null and
                // reads nothing more, and for a nonzero flag the same parcel continues into
                // FlowProgress.
                return Progress(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as CaptureStepDataBundle,
                    parcel.takeIf { it.readInt() != 0 }?.let { parcelableCreator<FlowProgress>().createFromParcel(it) }
                )
            }

            override fun newArray(size: Int): Array<Progress?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes in the order timer, bundle, flag, matching the reads above. Swapping any two of
         * these would misalign every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeInt(mainStringResId)
                writeInt(timerMs)
                writeSerializable(metaData)
                if (flowProgress != null) {
                    writeInt(1)
                    flowProgress.writeToParcel(parcel, flags)
                } else {
                    writeInt(0)
                }
            }
        }
    }

    /**
     * Check screen that holds only step data and optional flow progress.
     */
    data class Check(
        val metaData: CaptureStepDataBundle,
        val flowProgress: FlowProgress? = null
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<Check> {
            /**
             * Reads the bundle first and then the flagged FlowProgress, the same order
             * writeToParcel uses.
             */
            override fun createFromParcel(parcel: Parcel): Check {
                return Check(
                    parcel.readSerializable() as CaptureStepDataBundle,
                    parcel.takeIf { it.readInt() != 0 }?.let { parcelableCreator<FlowProgress>().createFromParcel(it) }
                )
            }

            override fun newArray(size: Int): Array<Check?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeSerializable(metaData)
                if (flowProgress != null) {
                    writeInt(1)
                    flowProgress.writeToParcel(parcel, flags)
                } else {
                    writeInt(0)
                }
            }
        }
    }

    /**
     * Info screen holding four resource ids (text, icon, confirm and discard buttons) and step
     * data.
     */
    data class Info(
        val infoStringResId: Int,
        val iconResId: Int,
        val confirmButtonResId: Int,
        val discardButtonResId: Int,
        val metaData: CaptureStepDataBundle
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<Info> {
            /**
             * Reads the four ids in the declared order, then the serialized bundle.
             */
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as CaptureStepDataBundle
                )
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(infoStringResId)
            parcel.writeInt(iconResId)
            parcel.writeInt(confirmButtonResId)
            parcel.writeInt(discardButtonResId)
            parcel.writeSerializable(metaData)
        }
    }

    /**
     * Result screen that pairs two button ids with a media URI string, its MediaType and step
     * data.
     */
    data class Result(
        val confirmButtonResId: Int,
        val dismissButtonResId: Int,
        val mediaUri: String,
        val mediaType: MediaType,
        val metaData: CaptureStepDataBundle
    ) : ScreenConfig(metaData) {

        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * The media type is restored by name with valueOf, which throws
             * IllegalArgumentException if the name is not a MediaType constant. Either !! throws
             * if a string reads back as null.
             */
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    MediaType.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as CaptureStepDataBundle
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(confirmButtonResId)
            parcel.writeInt(dismissButtonResId)
            parcel.writeString(mediaUri)
            // Writes the enum constant's name rather than its ordinal, so decoding depends on the
            // constant names and not on their declaration order.
            parcel.writeString(mediaType.name)
            parcel.writeSerializable(metaData)
        }
    }
}
