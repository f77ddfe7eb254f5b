/*
 * Wraps one delegate object of an unrelated type and casts it back inside each method, so a single
 * class can serve as SQLite driver, accessibility command, verse listener and several small
 * helpers. The kind number records which constructor built it: 1 for an open helper, 2 for a
 * content provider client, 3 for collection info and 7 for a start-up result. Callers must only
 * use methods matching the delegate they built with, or the cast throws ClassCastException.
 */
package app.compat

import androidx.sqlite.db.SupportSQLiteOpenHelper as e_2
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as l_2
import androidx.core.view.accessibility.AccessibilityViewCommand as t_2
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.viewpager2.widget.ViewPager2
import app.verse.VerseListener
import com.obtarel.masaaibible.VersesFragment
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.HashSet
import time.Timestamp
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface

class CompatDelegate(@JvmField val delegate: Any?, @JvmField val kind: Int) : SQLiteDriver, t_2,
    VerseListener
{
    companion object
    {
        // obtain takes isHierarchical before selectionMode, so the arguments are reordered here.
        @JvmStatic
        fun createCollectionInfo(
            rowCount: Int, columnCount: Int, selectionMode: Int, isHierarchical: Boolean
        ): CompatDelegate = CompatDelegate(
            AccessibilityNodeInfo.CollectionInfo.obtain(
                rowCount, columnCount, isHierarchical, selectionMode
            ), 3
        )

        // Volatile so a value written by one thread is visible to others without locking.
        @JvmField
        @Volatile
        var instance: CompatDelegate? = null
    }

    override fun showVerse(screenNumber: Int)
    {
        (delegate as VersesFragment).updateVerseText(screenNumber, null, null)
    }

    // Needs a ParcelFileDescriptor delegate.
    fun c(): FileChannel
    {
        val pfd: ParcelFileDescriptor = delegate as ParcelFileDescriptor

        // Check for a stat size of -1 (see ParcelFileDescriptor#getStatSize())
        if (pfd.statSize == -1L)
        {
            // Closed before throwing because the caller never receives the descriptor and could
            // not close it.
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        // The stream takes ownership of the descriptor, so closing the returned channel also
        // closes it.
        val fis = ParcelFileDescriptor.AutoCloseInputStream(pfd)
        return fis.channel
    }

    // Null-safe because the constructor taking a Context and Uri stores null when no provider
    // serves the uri.
    fun close()
    {
        (delegate as ContentProviderClient?)?.release()
    }

    // Every kind built here gets an empty HashSet, which is what getItems expects.
    constructor(kind: Int) : this(
        when (kind)
        {
            else -> HashSet<Any?>()
        }, kind
    )

    constructor(delegate: e_2) : this(delegate, 1)

    override fun open(fileName: String): SQLiteConnection
    {
        delegate as e_2
        // With databaseName "/data/db/notes.db", a request for "notes.db" passes because both end
        // in "notes.db".
        val databaseName = delegate.databaseName
        // A null name means in-memory, where only ":memory:" is accepted. Otherwise names must
        // match exactly or end in the same file name.
        if (databaseName == null)
        {
            require(fileName == ":memory:") {"This driver is configured to open an in-memory database but a file-based named '${fileName}' was requested."}
        } else require(databaseName == fileName || databaseName.substringAfterLast('/') == fileName.substringAfterLast('/')
        ) {"This driver is configured to open a database named '${delegate.databaseName}' but '$fileName' was requested."}
        // Each call wraps the helper's writable database, which the helper opens on first access.
        return SupportSQLiteConnection(delegate.writableDatabase)
    }

    // The selection is fixed to "query = ?", so selectionArgs should hold one value. Null comes
    // back when there is no client, the query yields no cursor, or a RemoteException is logged.
    fun e(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    {
        try
        {
            (delegate as ContentProviderClient?)?.query(uri, projection, "query = ?", selectionArgs, null, null)?.apply {
                return this
            }
        }
        catch (ex: RemoteException)
        {
            Log.w("FontsProvider", "Unable to query the content provider", ex)
        }
        return null
    }

    constructor(responseBoundaryInterface: WebViewStartUpResultBoundaryInterface) : this(responseBoundaryInterface, 7)

    // Delegate must be the HashSet from the kind-only constructor.
    fun getItems(): Set<*>
    {
        delegate as HashSet<*>
        synchronized(delegate) {
            // The result is a read-only view of the live set, not a copy.
            return Collections.unmodifiableSet(delegate)
        }
    }

    // Unlike showVerse, this passes the note together with a timestamp taken from the current
    // time.
    override fun showNote(screenNumber: Int, note: String)
    {
        (delegate as VersesFragment).updateVerseText(screenNumber, note, Timestamp.of(
            System.currentTimeMillis()).toString()
        )
    }

    fun getTotalTimeInUiThreadMillis(): Long?
    {
        return (delegate as WebViewStartUpResultBoundaryInterface).totalTimeInUiThreadMillis
    }

    // Kind 2.
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 2
    )

    fun i(): Boolean
    {return true}

    override fun perform(view: View, arguments: l_2?): Boolean
    {
        // The position is read from the view passed in, but the delegate pager is the one moved. A
        // current item of 3 moves the target to 2 with smooth scrolling.
        val pager = view as ViewPager2
        val item = pager.currentItem - 1
        val target = delegate as ViewPager2
        // The move happens only while user input is enabled, yet true is returned either way.
        if (target.isUserInputEnabled)
        {
            target.setCurrentItem(item, true)
        }
        return true
    }

}
