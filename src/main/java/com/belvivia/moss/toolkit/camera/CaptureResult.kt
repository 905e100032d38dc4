/*
 * Models the outcome of a capture as either an image or a video, each with its source file and
 * MediaSize, and makes both Parcelable by hand so CaptureActivity can return them as Intent
 * extras. Each writeToParcel and its matching CREATOR.createFromParcel walk the fields in the same
 * order: file as Serializable, Uri as Parcelable, byte size, formatted size, then MediaSize
 * through its own writer and creator.
 */
package com.belvivia.moss.toolkit.camera

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import annotations.ClassMarker
import java.io.File
import media.MediaSize

sealed class CaptureResult {
  abstract val srcFile: File
  abstract val mediaSize: MediaSize

  @ClassMarker
  data class ImageResult(
    override val srcFile: File,
    val uri: Uri,
    val sizeInBytes: Long,
    val formattedSize: String,
    override val mediaSize: MediaSize
  ) : CaptureResult(), Parcelable {

    /**
     * Reading relies on this exact order; moving or adding a write without changing
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeSerializable(srcFile)
      dest.writeParcelable(uri, flags)
      dest.writeLong(sizeInBytes)
      dest.writeString(formattedSize)
      mediaSize.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageResult> {
      override fun createFromParcel(parcel: Parcel): ImageResult {
        // The !! calls throw NullPointerException if the parcel holds a null Uri or string at
        // those positions.
        return ImageResult(
          parcel.readSerializable() as File,
          parcel.readParcelable<Uri>(ImageResult::class.java.classLoader)!!,
          parcel.readLong(),
          parcel.readString()!!,
          MediaSize.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<ImageResult?> {
        return arrayOfNulls(size)
      }
    }
  }

  @ClassMarker
  data class VideoResult(
    override val srcFile: File,
    val uri: Uri,
    val sizeInBytes: Long,
    val formattedSize: String,
    override val mediaSize: MediaSize,
    val durationMillis: Long
  ) : CaptureResult(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeSerializable(srcFile)
      dest.writeParcelable(uri, flags)
      dest.writeLong(sizeInBytes)
      dest.writeString(formattedSize)
      mediaSize.writeToParcel(dest, flags)
      // Written last, after MediaSize, so the creator must read it only after MediaSize.CREATOR
      // has consumed its bytes.
      dest.writeLong(durationMillis)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoResult> {
      override fun createFromParcel(parcel: Parcel): VideoResult {
        return VideoResult(
          parcel.readSerializable() as File,
          parcel.readParcelable<Uri>(VideoResult::class.java.classLoader)!!,
          parcel.readLong(),
          parcel.readString()!!,
          MediaSize.CREATOR.createFromParcel(parcel),
          parcel.readLong()
        )
      }

      override fun newArray(size: Int): Array<VideoResult?> {
        return arrayOfNulls(size)
      }
    }
  }
}
