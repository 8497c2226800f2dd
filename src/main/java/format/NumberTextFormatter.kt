/*
 * Follows the default locale at call time. Grouping marks are removed before the decimal mark
 * becomes '.', so "1.234,5" under German symbols gives "1234.5".
 */
package format

import java.text.DecimalFormatSymbols

/**
 * Turns a shown number ("10,000 원", grouped in the default locale as AppUtils.formatNumber
 * writes it) back into a plain number string ("10000"); null when no digit is left.
 */
object NumberTextFormatter {
    fun clean(text: String?): String? {
        val symbols = DecimalFormatSymbols.getInstance()
        val plain = text.orEmpty()
            .replace(symbols.groupingSeparator.toString(), "")
            .replace(symbols.decimalSeparator, '.')
            .filter { it.isDigit() || it == '.' || it == '-' }
        return if (plain.any { it.isDigit() }) plain else null
    }
}
