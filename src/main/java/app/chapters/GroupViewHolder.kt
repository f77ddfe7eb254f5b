/*
 * Holds one chapter row's view and exposes the nested RecyclerView that GroupAdapter fills with a
 * ChapterAdapter.
 */
package app.chapters

import com.obtarel.masaaibible.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        view.findViewById<TextView>(R.id.verseheader_title)
    }

    val recyclerView: RecyclerView = view.findViewById(R.id.verseheader_list)
}
