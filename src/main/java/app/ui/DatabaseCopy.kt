/*
 * Creates missing parent directories, then overwrites any file at that path with the asset's
 * bytes; use closes both streams even on failure.
 */
package app.ui

import android.content.Context

/** Copies the asset [assetName] to the path of the database [databaseName]. */
fun Context.copyDatabase(assetName: String, databaseName: String) {
    val target = getDatabasePath(databaseName)
    target.parentFile?.mkdirs()
    assets.open(assetName).use { input -> target.outputStream().use { input.copyTo(it) } }
}
