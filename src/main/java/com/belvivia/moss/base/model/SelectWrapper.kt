/*
 * Wraps one list choice with a mutable selected flag.
 */
package com.belvivia.moss.base.model

/**
 * One choice of a single-choice list (language, currency, audio device) and whether it is the
 * chosen one.
 */
class SelectWrapper<T>(val data: T, var isSelected: Boolean) {
    /**
     * This is a second name for isSelected; the JVM name selectedValue keeps its accessors from
     * clashing with the setSelected setter of isSelected.
     */
    var selected: Boolean
        @JvmName("selectedValue") get() = isSelected
        @JvmName("selectedValue") set(value) {
            isSelected = value
        }
}
