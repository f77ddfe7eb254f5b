/*
 * Holds one verse's text and position with its highlight, bookmark and note state.
 */
package app.verse

data class Verse(val verseId: Int, val book: Int, val chapter: Int, val verse: Int, val text: String, val niv: String, val title: String, val isHighlight: Boolean, val highlightColor: String?, val bookmark: String?, val noteText: String?, val time: String?)
