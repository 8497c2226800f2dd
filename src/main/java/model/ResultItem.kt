package model

/**
 * The date header above the calculations saved that day.
 */
data class ResultItem(val date: String)
