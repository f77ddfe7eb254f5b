package database

import androidx.room.RoomDatabase

/** The Room database type DatabaseOpenCallback holds: AppDatabase and BibleTriviaDatabase extend it. */
abstract class BibleDatabase : RoomDatabase()
