/*
 * Room's createFlow reruns readVersesWithNotes whenever the verses table changes; each result
 * replaces the ResultAdapter's list, and notifyDataSetChanged is called only while the fragment's
 * isLaidOut is false.
 */
package app.ui

import androidx.room.coroutines.createFlow
import app.chapters.ResultAdapter
import com.obtarel.masaaibible.NotesFragment

private suspend fun NotesCollectCoroutine(
    view: NotesFragment,
    chapterList: ResultAdapter
) {
    val fragment = view
    // Re-query whenever the verses table changes
    createFlow(fragment.noteViewModel.holyBibleDao.database, false, arrayOf("verses")) { connection ->
        readVersesWithNotes(connection)
    }
            .collect {
                chapterList.results = it.toList()
                if(!fragment.isLaidOut) {
                    chapterList.notifyDataSetChanged()
                }
            }
}
