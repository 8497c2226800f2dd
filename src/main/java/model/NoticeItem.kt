package model

/**
 * The notice row at the top of the saved results.
 */
data class NoticeItem(val text: String)
