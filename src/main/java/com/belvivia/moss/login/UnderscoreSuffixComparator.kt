/*
 * Orders strings by the number after a single underscore, largest first. Strings without exactly
 * one underscore, or with a non-numeric suffix, rank as Long.MIN_VALUE and sort last. For example,
 * "a_12" comes before "a_3", which comes before "a".
 */
package com.belvivia.moss.login

class UnderscoreSuffixComparator<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val numberA = o1.split("_").let {
            if (it.size == 2) {
                it[1].toLongOrNull() ?: Long.MIN_VALUE
            } else {
                Long.MIN_VALUE
            }
        }
        val numberB = o2.split("_").let {
            if (it.size == 2) {
                it[1].toLongOrNull() ?: Long.MIN_VALUE
            } else {
                Long.MIN_VALUE
            }
        }
        return -compareValues(numberA, numberB)
    }
}
