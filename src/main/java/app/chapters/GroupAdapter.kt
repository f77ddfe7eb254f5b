/*
 * Shows one row per chapter number, each holding a nested RecyclerView backed by a ChapterAdapter.
 * The ChapterAdapter for a chapter is created once and kept in adaptersByVolume, so rebinding
 * reuses it and updateChapterLabel can reach its verses later. Verses are queried from the
 * database on Dispatchers.IO at every bind and handed to loadVerses on the main thread.
 */
package app.chapters

import com.obtarel.masaaibible.R
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.queries.VersesByBookChapter
import trivia.TriviaVerseViewModel
import db.DatabaseTransactions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupAdapter(
    val context: Context,
    val volumeIndex: Int,
    val chapters: List<Int>,
    val clickListener: ChapterClickListener,
    val presenter: TriviaVerseViewModel,
    owner: LifecycleOwner,
    val selectedItems: SparseBooleanArray,
    val firstValue: Int?,
    val secondValue: Int?
) : RecyclerView.Adapter<GroupViewHolder>() {

    /**
     * Keyed by chapter number. Entries are never removed, so each chapter that has been bound
     * keeps its adapter and items.
     */
    val adaptersByVolume = mutableMapOf<Int, ChapterAdapter>()

    override fun getItemCount(): Int  = chapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_verse_header, parent, false)
        return GroupViewHolder(view)
    }

    fun updateChapterLabel(chapter: Int, verse: Int, nota: String?) {
        // Returns without change if the chapter has not been bound yet or the verse is not among
        // its loaded items.
        val chapterAdapter = adaptersByVolume[chapter] ?: return
        val index = chapterAdapter.items.indexOfFirst { it.verseId == verse }
        if (index != -1) {
            // A null nota clears the highlight; any other value becomes the highlight color, which
            // ChapterAdapter passes to Color.parseColor.
            chapterAdapter.items[index] = when (nota) {
                null -> chapterAdapter.items[index].copy(
                    isHighlight = false,
                    highlightColor = null,
                )
                else -> chapterAdapter.items[index].copy(
                    isHighlight = true,
                    highlightColor = nota,
                )
            }
            // Only the changed row is rebound.
            chapterAdapter.notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: GroupViewHolder, index: Int) {
        val headerRecyclerView = holder.recyclerView
        val chapter = chapters[index]

        val chapterAdapter = adaptersByVolume.getOrPut(chapter) {
            ChapterAdapter(context, ArrayList(), clickListener, selectedItems)
        }

        headerRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        headerRecyclerView.adapter = chapterAdapter

        // A query runs on every bind, including rebinds of a chapter that is already loaded.
        CoroutineScope(Dispatchers.IO).launch {

            val list = DatabaseTransactions.runOnDatabase(
                presenter.holyBibleDao.database,
                true,
                false,
                VersesByBookChapter(volumeIndex, chapter, 1)
            )

            // Switching to Main before loadVerses keeps adapter and view work on the UI thread,
            // which RecyclerView requires.
            withContext(Dispatchers.Main) {
                loadVerses(chapterAdapter, list, chapter, this@GroupAdapter, holder)
            }
        }
    }
}
