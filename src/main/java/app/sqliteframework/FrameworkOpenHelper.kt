package app.sqliteframework

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** The framework SQLite open helper (its class is internal to sqlite-framework), built through its factory. */
fun FrameworkOpenHelper(
    context: Context,
    name: String,
    callback: SupportSQLiteOpenHelper.Callback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean
): SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
)
