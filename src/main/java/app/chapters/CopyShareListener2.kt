/*
 * Click listener for a row held by an UnderlineHolder that either copies a verse text to the
 * clipboard or hands it to another app as a plain-text send intent. The mode is fixed when the
 * listener is built, and both actions get their context from the holder's item view.
 */
package app.chapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.obtarel.masaaibible.R

/**
 * Private, so callers choose the mode only through the public constructors, which differ just in
 * argument order: text first shares, holder first copies.
 */
class CopyShareListener2 private constructor(
    val mode: Int,
    val text: String,
    val holder: UnderlineHolder
) : View.OnClickListener {

    // Share constructor
    constructor(text: String, holder: UnderlineHolder) : this(
        mode = 1,
        text = text,
        holder = holder
    )

    // Copy constructor
    constructor(holder: UnderlineHolder, text: String) : this(
        mode = 0,
        text = text,
        holder = holder
    )

    override fun onClick(view: View) {
        when (mode) {
            0 -> { // Copy mode
                val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(holder.itemView.context, R.string.copied, Toast.LENGTH_SHORT).show()
            }

            else -> { // Share mode
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, holder.itemView.context.getString(R.string.share_verse))
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                // The intent is started directly, without a chooser.
                holder.itemView.context.startActivity(sendIntent)
            }
        }
    }
}
