package sqlite

import androidx.sqlite.SQLiteConnection

/** The Room connection that DatabaseOpenCallback's steps receive, under the name they use. */
class Database(@JvmField val connection: SQLiteConnection) : SQLiteConnection by connection
