package app.ui

import android.content.Context
import android.util.Log
import androidx.room.Room
import com.obtarel.masaaibible.AppDatabase

class AppDatabaseProvider {
    fun getDatabase(context: Context): AppDatabase {
        // A cached instance is returned without locking; otherwise the build runs under a lock on
        // this provider object, unless another thread built it while this one waited.
        return AppDatabase.instance ?: synchronized(this) {
            AppDatabase.instance?.let { return it }
            val destinationFile = context.getDatabasePath("bibleDatabase.db")

            // Copy pre-populated database if missing
            if (!destinationFile.exists()) {
                // Copies the bundled file to the database path before Room opens it.
                context.copyDatabase("masai.res", "bibleDatabase.db")
            }

            val mIGRAtion = VersesTitleMigration(1, 2)
            try {
                val builder = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "bibleDatabase.db"
                ).apply {
                    // use prepackaged DB only for first time
                    if (!context.getDatabasePath("bibleDatabase.db").exists()) {
                       createFromFile(destinationFile)
                    }
                    // Lets a version 1 database open at version 2 without losing data.
                    addMigrations(mIGRAtion)
                }
                builder.build().also { AppDatabase.instance = it }
            } catch (e: IllegalStateException) {
                // Schema validation failed: log and rebuild with destructive migration
                Log.e("AppDatabase", "Room DB schema validation failed, using fallback", e)
                // This second build drops every table when no migration fits, so stored data is
                // lost.
                val builder = Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "bibleDatabase.db"
                )
                    .fallbackToDestructiveMigration(dropAllTables = true)
                builder.build().also { AppDatabase.instance = it }
            }
        }
    }
}
