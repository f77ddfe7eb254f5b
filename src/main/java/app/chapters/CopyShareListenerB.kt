/*
 * Copies or shares a verse text for a row held by an ImageHolder. Kind 0 puts the text on the
 * clipboard and shows a short toast, and any other kind sends it as plain text with a share
 * subject. Every step reads its context from the holder's item view.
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
 * Callers cannot set kind directly: the two public constructors take the same types in swapped
 * order, (text, holder) for share and (holder, text) for copy.
 */
class CopyShareListenerB private constructor(
    val kind: Int,
    val text: String,
    val holder: ImageHolder
) : View.OnClickListener {

    // Share constructor
    constructor(text: String, holder: ImageHolder) : this(
        kind = 1,
        text = text,
        holder = holder
    )

    // Copy constructor
    constructor(holder: ImageHolder, text: String) : this(
        kind = 0,
        text = text,
        holder = holder
    )

    override fun onClick(view: View) {
        when (kind) {

            0 -> { // copy
                val clipboard = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(holder.itemView.context, R.string.copied, Toast.LENGTH_SHORT).show()
            }

            else -> { // share
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, holder.itemView.context.getString(R.string.share_verse))
                    putExtra(Intent.EXTRA_TEXT, text)
                }

                holder.itemView.context.startActivity(sendIntent)
            }
        }
    }
}
