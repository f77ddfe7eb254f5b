/*
 * Builds one process-wide trivia database on first use with double-checked locking. The volatile
 * instance is checked, then checked again under the companion's lock before Room builds the
 * database. createFromAsset has Room copy the packaged file when the database doesn't exist yet.
 */
package com.obtarel.masaaibible.trivia.data.database

import android.content.Context
import androidx.room.Room
import com.obtarel.masaaibible.trivia.data.dao.TriviaDao
import database.BibleDatabase

/**
 * The trivia database (questions, the player, daily verses and daily notifications), first opened
 * from the shipped asset. The game asks for its DAO under three names; there is one.
 */
abstract class BibleTriviaDatabase : BibleDatabase() {
    abstract fun triviaDao(): TriviaDao

    fun questionDao(): TriviaDao = triviaDao()

    fun scoreDao(): TriviaDao = triviaDao()

    fun categoryDao(): TriviaDao = triviaDao()

    companion object {
        @Volatile
        var instance: BibleTriviaDatabase? = null

        fun getInstance(context: Context): BibleTriviaDatabase = instance ?: synchronized(this) {
            // Using the application context keeps the singleton from holding on to an activity.
            instance ?: Room.databaseBuilder(context.applicationContext, BibleTriviaDatabase::class.java, "bible_trivia.db")
                .createFromAsset("bible_trivia.db")
                .build()
                .also { instance = it }
        }

        fun getDatabase(context: Context): BibleTriviaDatabase = getInstance(context)
    }
}
