/*
 * Collects the verses of the book named in the fragment's arguments into a ChaptersFlowCollector
 * bound to this fragment, suspending while it collects.
 */
package app.ui

import app.core.ChaptersFlowCollector
import app.db.FlowKt
import app.db.queries.VerseQuery
import com.obtarel.masaaibible.ChaptersFragment

suspend fun ChaptersFragment.loadChapters() {

    val vm = sharedViewModel
    val book = args.bookName

    val db = vm.staticHolyBibleDao.database

    FlowKt.createFlow(db, arrayOf("verses"), VerseQuery(book, 0))
        .collect(ChaptersFlowCollector(this, 2))
}
