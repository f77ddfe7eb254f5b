/*
 * Click listener that opens the verse screen for one item. On click it stores the item's verse
 * number in the shared VerseSelection.verse. It then packs the book number, the chapter and a
 * display name for the book into a Bundle and navigates with one fixed action from the books
 * screen. The branches differ only in where the display name comes from.
 */
package app.chapters

import android.os.Bundle
import android.view.View
import app.ui.HolyBible
import com.obtarel.masaaibible.R
import util.ViewUtils

class ChapterOpenListener(
    val item: HolyBible,
    val kind: Int // 0 uses the item's own book name, anything else looks it up by book number
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 1 and every other non-zero value run identical code, so only 0 versus non-zero
        // matters.
        when (kind) {
            0 -> {
                VerseSelection.verse = item.verse
                val bookName = item.book
                val chapterNumber = item.chapter
                val realName = item.formattedBook

                val navController = ViewUtils.findNavController(view)
                val bundle = Bundle().apply {
                    // The "bookName" key carries the book number as an Int, while the readable
                    // name travels under "realName".
                    putInt("bookName", bookName)
                    putInt("chapter", chapterNumber)
                    putString("realName", realName)
                }
                navController.navigate(R.id.action_booksFragment_to_versesFragment, bundle, null)
            }

            1 -> {
                VerseSelection.verse = item.verse
                val bookName = item.book
                val chapterNumber = item.chapter
                // Here the name is derived from the book number alone, and item.formattedBook is
                // not used.
                val realName = VerseSelection.getRealName(bookName)

                val navController = ViewUtils.findNavController(view)
                val bundle = Bundle().apply {
                    putInt("bookName", bookName)
                    putInt("chapter", chapterNumber)
                    putString("realName", realName)
                }
                navController.navigate(R.id.action_booksFragment_to_versesFragment, bundle, null)
            }

            else -> {
                VerseSelection.verse = item.verse
                val bookName = item.book
                val chapterNumber = item.chapter
                val realName = VerseSelection.getRealName(bookName)

                val navController = ViewUtils.findNavController(view)
                val bundle = Bundle().apply {
                    putInt("bookName", bookName)
                    putInt("chapter", chapterNumber)
                    putString("realName", realName)
                }
                navController.navigate(R.id.action_booksFragment_to_versesFragment, bundle, null)
            }
        }
    }
}
