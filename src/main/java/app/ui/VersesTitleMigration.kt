/*
 * Room migration that adds a nullable title TEXT column to VERSES; existing rows get NULL there.
 */
package app.ui

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class VersesTitleMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE VERSES ADD COLUMN title TEXT")
    }
}
