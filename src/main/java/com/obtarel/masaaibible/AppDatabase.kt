/*
 * Hands out the Bible database through one shared AppDatabaseProvider, so getDatabase and
 * getInstance both return what it builds for the context. bibleDao and verseDao are other names
 * for the single holyBibleDao.
 */
package com.obtarel.masaaibible

import android.content.Context
import app.ui.AppDatabaseProvider
import bibledb.HolyBibleDao
import database.BibleDatabase

/** The Bible database (verses, bookmarks, quiz levels), copied from the asset masai.res on first use. */
abstract class AppDatabase : BibleDatabase() {
    abstract fun holyBibleDao(): HolyBibleDao

    fun bibleDao(): HolyBibleDao = holyBibleDao()

    fun verseDao(): HolyBibleDao = holyBibleDao()

    companion object {
        @Volatile
        var instance: AppDatabase? = null

        private val provider = AppDatabaseProvider()

        fun getDatabase(context: Context): AppDatabase = provider.getDatabase(context)

        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
