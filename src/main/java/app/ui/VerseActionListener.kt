/*
 * Acts on a verse text for the prayer screen. Kind 0 shares the text as plain text through a
 * system chooser; any other kind copies it to the clipboard and then shows a toast.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obtarel.masaaibible.R

class VerseActionListener(
    private val owner: PrayerFragment,
    private val text: String,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                    putExtra(Intent.EXTRA_SUBJECT, "Bible Verse")
                }
                // createChooser makes the system show its app picker on each share instead of
                // using a saved default app.
                owner.startActivity(Intent.createChooser(intent, "Share via"))
            }
            else -> {
                val ctx = owner.context
                // owner.context is null once the fragment detaches, and the cast to
                // ClipboardManager then throws, as it also does if the service is unavailable.
                val clipboard = ctx?.let {
                    ContextCompat.getSystemService(it, ClipboardManager::class.java)
                } as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText("Bible Verse", text)
                )
                Toast.makeText(
                    owner.requireContext(),
                    owner.getString(R.string.ohh),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
