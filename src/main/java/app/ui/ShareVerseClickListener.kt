/*
 * Shares or copies the selected verses. requestCode 0 sends them in an ACTION_SEND text intent,
 * and any other code puts them on the clipboard. Both paths read the selection from
 * VerseSelection.selectedNumbers and the body from sb's text, and both stop with a toast when
 * nothing is selected. The share path clears the fragment's selection even when no app accepts the
 * intent. The copy path clears it only when a ClipboardManager was obtained.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.getSystemService
import app.chapters.VerseSelection
import com.obtarel.masaaibible.R
import com.obtarel.masaaibible.VersesFragment

class ShareVerseClickListener(private val fragment: VersesFragment, private val chapter: Int,
                              private val sb: StringBuilder, private val requestCode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                val verseText = fragment.realName
                val selectedNumbers = VerseSelection.selectedNumbers
                if (selectedNumbers.isEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.context_please_select_verse_or_verses),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val vversesText = sb.toString()
                // One selected number is printed alone. More are printed as the first and last in
                // the collection's iteration order, with the numbers between not listed. For
                // example, an order of 3, 4, 5 gives "3-5".
                val vversesRange = if (selectedNumbers.size == 1)
                    selectedNumbers.first().toString()
                else
                    "${selectedNumbers.first()}-${selectedNumbers.last()}"

                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        fragment.getString(R.string.share_via_text)
                    )

                    putExtra(
                        Intent.EXTRA_TEXT,
                        "$verseText : $chapter : $vversesRange\n$vversesText"
                    )
                }

                val packageManager = fragment.activity?.packageManager
                // A null result means no installed app handles this text send, so nothing is
                // started and no message is shown.
                val resolveInfo = packageManager?.resolveActivity(shareIntent, 0)
                if (resolveInfo != null) {
                    fragment.startActivity(shareIntent)
                }

                fragment.clearSelection()
            }

            else -> {
                val displayName = fragment.realName

                val selectedNumbers = VerseSelection.selectedNumbers
                if (selectedNumbers.isEmpty()) {
                    Toast.makeText(
                        fragment.context,
                        R.string.context_please_select_verse_or_verses,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val vversesText = sb.toString()
                val vversesRange = if (selectedNumbers.size == 1)
                    selectedNumbers.first().toString()
                else
                    "${selectedNumbers.first()}-${selectedNumbers.last()}"


                val clipboardManager =
                    fragment.context?.getSystemService<ClipboardManager>()
                // When no clipboard service is returned, the whole block is skipped, so no toast
                // appears and the selection stays.
                clipboardManager?.let { cm ->
                    val clip = ClipData.newPlainText(
                        "label",
                        "$displayName $chapter : $vversesRange\n$vversesText"
                    )
                    cm.setPrimaryClip(clip)

                    Toast.makeText(
                        fragment.context,
                        R.string.copied_to_clipboard,
                        Toast.LENGTH_SHORT
                    ).show()

                    fragment.clearSelection()

                }


            }
        }
    }
}
