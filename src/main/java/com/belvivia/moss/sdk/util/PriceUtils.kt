package com.belvivia.moss.sdk.util

import android.widget.EditText
import java.math.BigDecimal

/**
 * Amounts of the wallet, as decimal strings.
 */
object PriceUtils {
    /** The decimal value of [price], or 0.0 when it is empty or not a number. */
    @JvmStatic
    fun priceStrToDouble(price: String?): Double = price?.trim()?.toDoubleOrNull() ?: 0.0

    /** amount + fee, without trailing zeros, e.g. ("1.50", "0.25") gives "1.75". */
    @JvmStatic
    fun calcTotalPrice(amount: String?, fee: String?): String {
        val total = (amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO) + (fee?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        return total.stripTrailingZeros().toPlainString()
    }

    /** Whether a positive [value] shows as zero with [decimals] places, e.g. 0.001 with 2. */
    @JvmStatic
    fun isSmallerThanDisplayPrecision(value: BigDecimal, decimals: Int): Boolean =
        value > BigDecimal.ZERO && value < BigDecimal.ONE.movePointLeft(decimals)

    /**
     * Normalises what was typed into an amount field: a leading "." becomes "0.", leading zeros
     * go, and only one decimal point is kept; the field is updated when the text changed. Returns
     * the amount, "0" when the field is empty.
     */
    @JvmStatic
    fun formatInputAmount(input: String, editText: EditText?): String {
        var text = input.replace(",", ".")
        val dot = text.indexOf('.')
        if (dot >= 0) {
            text = text.substring(0, dot + 1) + text.substring(dot + 1).replace(".", "")
        }
        if (text.startsWith(".")) text = "0$text"
        while (text.length > 1 && text.startsWith("0") && text[1] != '.') text = text.substring(1)
        if (editText != null && text != input) {
            editText.setText(text)
            editText.setSelection(text.length)
        }
        return if (text.isEmpty() || text == ".") "0" else text.removeSuffix(".").ifEmpty { "0" }
    }
}
