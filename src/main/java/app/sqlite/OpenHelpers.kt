/*
 * Four aliases give the support-SQLite open helper, its callback, configuration and factory other
 * names; they are the same types.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The support-SQLite open-helper types under the names app.dispatch2.ActionDispatcher uses. */
typealias OpenHelper = SupportSQLiteOpenHelper
typealias OpenHelperCallback = SupportSQLiteOpenHelper.Callback
typealias OpenHelperConfiguration = SupportSQLiteOpenHelper.Configuration
typealias OpenHelperFactory = SupportSQLiteOpenHelper.Factory
