/*
 * Turns a tap on a card button into either a clipboard copy followed by a short toast, or an
 * ACTION_SEND share of plain text, using the holder's item view context for both.
 */
package app.chapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.R

// Mode 0 copies the text to the clipboard, any other mode shares it.
class CopyShareListener private constructor(val mode: Int, val text: String, val holder: DetailHolder) : View.OnClickListener {
	/**
	 * Text first selects mode 1 (share) and holder first selects mode 0 (copy), so argument order
	 * alone decides the action.
	 */
	constructor(t: String, h: DetailHolder) : this(1, t, h)
	constructor(h: DetailHolder, t: String) : this(0, t, h)
	override fun onClick(v: View) {
		when (mode) {
			0-> {
				val clip = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				clip.setPrimaryClip(ClipData.newPlainText("label", text))
				Toast.makeText(holder.itemView.context, R.string.copy_clip, Toast.LENGTH_SHORT).show()
			}
			else-> {
				val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, holder.itemView.context.getString(R.string.send)).putExtra(Intent.EXTRA_TEXT, text)
				holder.itemView.context.startActivity(share)
			}
		}
	}
}
