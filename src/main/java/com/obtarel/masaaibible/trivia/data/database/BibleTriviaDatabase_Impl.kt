/*
 * Gives Room the trivia database's open delegate, its five watched tables and one DAO built on
 * first use. Change tracking and clearing use the same table list.
 */
package com.obtarel.masaaibible.trivia.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import app.ui.DatabaseOpenCallback
import com.obtarel.masaaibible.trivia.data.dao.TriviaDao
import sqlite.Database

/** What Room builds for BibleTriviaDatabase; its schema is DatabaseOpenCallback's index 1. */
class BibleTriviaDatabase_Impl : BibleTriviaDatabase() {
    private val dao by lazy { TriviaDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, "questions", "user", "game_sessions", "daily_verses", "daily_verse_notification")

    override fun clearAllTables() = performClear(false, "questions", "user", "game_sessions", "daily_verses", "daily_verse_notification")

    override fun triviaDao(): TriviaDao = dao

    /**
     * Starts Room's change tracking on the connection that was just opened.
     */
    fun handleOpen(db: Database) = internalInitInvalidationTracker(db.connection)
}
