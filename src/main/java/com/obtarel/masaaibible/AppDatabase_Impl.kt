/*
 * Gives Room the open delegate, the watched tables and the DAO for AppDatabase. The DAO is built
 * once per database on first use. The same three tables are both tracked for changes and cleared.
 */
package com.obtarel.masaaibible

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import app.ui.DatabaseOpenCallback
import bibledb.HolyBibleDao
import sqlite.Database

/** What Room builds for AppDatabase; its schema is DatabaseOpenCallback's index 0. */
class AppDatabase_Impl : AppDatabase() {
    private val dao by lazy { HolyBibleDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, "verses", "sb_bookmarks", "quiz_level")

    override fun clearAllTables() = performClear(false, "verses", "sb_bookmarks", "quiz_level")

    override fun holyBibleDao(): HolyBibleDao = dao

    /**
     * Starts Room's change tracking on the connection that was just opened.
     */
    fun handleOpen(db: Database) = internalInitInvalidationTracker(db.connection)
}
