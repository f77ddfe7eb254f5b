/*
 * Two read-only extension aliases: title reads text and body reads nivText; nothing is copied or
 * changed.
 */
package app.bible.support

import app.ui.DisplayVerse

/** The prayer page's names (MultiFunction kind 11) for a daily verse's two texts: the KJV text and the second one. */
internal val DisplayVerse.title: String get() = text
internal val DisplayVerse.body: String get() = nivText
