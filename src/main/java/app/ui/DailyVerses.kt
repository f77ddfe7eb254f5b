/*
 * Holds one daily verse entry: its id, day, reference, verse text, inspiration and prayer.
 */
package app.ui

data class DailyVerses(val id: Int, val day: String, val reference: String, val verse: String, val inspiration: String, val prayer: String)
