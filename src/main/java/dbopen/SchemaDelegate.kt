/*
 * Adapts Room's connection-based open callbacks for subclasses that work on a Database. Each final
 * override wraps the SQLiteConnection in a new Database and calls the matching abstract method.
 * Subclasses therefore implement only the Database versions and can't override the connection
 * ones.
 */
package dbopen

import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import database.SchemaCheckResult
import sqlite.Database

/**
 * Room's RoomOpenDelegate under the name DatabaseOpenCallback extends: Room calls the connection
 * steps, each handed on with the connection as a [Database].
 */
abstract class SchemaDelegate(version: Int, identityHash: String, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash) {
    abstract fun createAllTables(db: Database)
    abstract fun dropAllTables(db: Database)
    abstract fun onCreate(db: Database)
    abstract fun onOpen(db: Database)
    abstract fun onPreMigrate(db: Database)
    abstract fun onPostMigrate(db: Database)
    abstract fun onValidateSchema(db: Database): SchemaCheckResult

    final override fun createAllTables(connection: SQLiteConnection) = createAllTables(Database(connection))
    final override fun dropAllTables(connection: SQLiteConnection) = dropAllTables(Database(connection))
    final override fun onCreate(connection: SQLiteConnection) = onCreate(Database(connection))
    final override fun onOpen(connection: SQLiteConnection) = onOpen(Database(connection))
    final override fun onPreMigrate(connection: SQLiteConnection) = onPreMigrate(Database(connection))
    final override fun onPostMigrate(connection: SQLiteConnection) = onPostMigrate(Database(connection))
    /**
     * The subclass returns a SchemaCheckResult, which is copied field by field into Room's
     * ValidationResult. A false isValid and its message reach Room unchanged.
     */
    final override fun onValidateSchema(connection: SQLiteConnection): ValidationResult =
        onValidateSchema(Database(connection)).let { ValidationResult(it.isValid, it.expectedFoundMsg) }
}
