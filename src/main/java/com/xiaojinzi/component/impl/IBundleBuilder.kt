/*
 * Defines a fluent contract for filling an Android Bundle. Each put method takes a key and a
 * nullable value of one type that Bundle supports, and returns T, the implementing builder itself,
 * so calls can be chained. The recursive bound T : IBundleBuilder<T> lets a chain keep the
 * concrete builder type rather than falling back to the interface type. What a null value does is
 * left to each implementation.
 */
package com.xiaojinzi.component.impl

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import java.io.Serializable
import java.util.ArrayList

interface IBundleBuilder<T : IBundleBuilder<T>> {

    /**
     * The Bundle that the put methods are meant to fill and that callers read once they are done.
     */
    val bundle: Bundle

    fun putBoolean(
        key: String,
        value: Boolean?
    ): T

    fun putBooleanArray(
        key: String,
        value: BooleanArray?
    ): T

    fun putBundle(
        key: String,
        value: Bundle?
    ): T

    fun putByte(
        key: String,
        value: Byte?
    ): T

    fun putByteArray(
        key: String,
        value: ByteArray?
    ): T

    fun putChar(
        key: String,
        value: Char?
    ): T

    fun putCharArray(
        key: String,
        value: CharArray?
    ): T

    fun putCharSequence(
        key: String,
        value: CharSequence?
    ): T

    fun putCharSequenceArrayList(
        key: String,
        value: ArrayList<CharSequence>?
    ): T

    fun putCharSequenceArray(
        key: String,
        value: Array<CharSequence>?
    ): T

    fun putDouble(
        key: String,
        value: Double?
    ): T

    fun putDoubleArray(
        key: String,
        value: DoubleArray?
    ): T

    fun putFloat(
        key: String,
        value: Float?
    ): T

    fun putFloatArray(
        key: String,
        value: FloatArray?
    ): T

    /**
     * The parameter is Int? rather than Int, so a value that may be absent can be passed straight
     * through; the implementer decides how to handle null.
     */
    fun putInt(
        key: String,
        value: Int?
    ): T

    fun putIntArray(
        key: String,
        value: IntArray?
    ): T

    /**
     * ArrayList<Int> corresponds to Java's ArrayList<Integer>, which is the type Bundle's own
     * putIntegerArrayList expects.
     */
    fun putIntegerArrayList(
        key: String,
        value: ArrayList<Int>?
    ): T

    fun putLong(
        key: String,
        value: Long?
    ): T

    fun putLongArray(
        key: String,
        value: LongArray?
    ): T

    fun putParcelable(
        key: String,
        value: Parcelable?
    ): T

    /**
     * P is bounded by Parcelable?, so arrays whose elements may be null, such as
     * Array<Parcelable?>, are accepted as well as Array<Parcelable>.
     */
    fun <P : Parcelable?> putParcelableArray(
        key: String,
        value: Array<P>?
    ): T

    /**
     * The out projection accepts a list of any Parcelable subtype, for example ArrayList<Intent>,
     * without first copying it into an ArrayList<Parcelable>.
     */
    fun putParcelableArrayList(
        key: String,
        value: ArrayList<out Parcelable>?
    ): T

    fun putSerializable(
        key: String,
        value: Serializable?
    ): T

    fun putShort(
        key: String,
        value: Short?
    ): T

    fun putShortArray(
        key: String,
        value: ShortArray?
    ): T

    fun putSparseParcelableArray(
        key: String,
        value: SparseArray<out Parcelable>?
    ): T

    fun putString(
        key: String,
        value: String?
    ): T

    fun putStringArray(
        key: String,
        value: Array<String>?
    ): T

    fun putStringArrayList(
        key: String,
        value: ArrayList<String>?
    ): T

    /**
     * Takes a whole Bundle instead of a key and a value. Like the other puts it accepts null, and
     * it returns T so the chain can continue.
     */
    fun putAll(
        bundle: Bundle?
    ): T

}
