package app.compat

import G.f_2
import G0.e_2
import O.l_2
import O.t_2
import S0.j
import a0.g_2
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.view.menu.o_2
import androidx.appcompat.view.menu.z_2
import androidx.viewpager2.widget.ViewPager2
import app.verse.VerseListener
import com.obtarel.masaaibible.VersesFragment
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import i.D_2
import app.db.queries.h_2
import v5.n_2
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.HashSet
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface

/**
 * One class serving many roles. Each constructor fixes the type of delegate, and each method casts
 * it, so calling a method meant for another kind throws ClassCastException.
 */
class CompatDelegate(@JvmField val delegate: Any?, @JvmField val kind: Int) : F0.b_2, L.c_2, t_2, S0.b_2, j,
    androidx.core.view.c_2, z_2, VerseListener, org.chromium.net.c_2,
    o4.b_2, OnUserEarnedRewardListener
{
    companion object
    {
        // Callers pass selectionMode before isHierarchical, but obtain takes them in the opposite
        // order, so they are swapped here.
        @JvmStatic
        fun createCollectionInfo(
            rowCount: Int, columnCount: Int, selectionMode: Int, isHierarchical: Boolean
        ): CompatDelegate = CompatDelegate(
            AccessibilityNodeInfo.CollectionInfo.obtain(
                rowCount, columnCount, isHierarchical, selectionMode
            ), 3
        )

        // Volatile so the unlocked first read in double-checked creation sees a fully constructed
        // instance.
        @JvmField
        @Volatile
        var instance: CompatDelegate? = null
    }

    override fun a(uri: Uri?)
    {f_2.z(delegate as ContentInfo.Builder, uri)}

    override fun showVerse(screenNumber: Int)
    {
        (delegate as VersesFragment).updateVerseText(screenNumber, null, null)
    }

    override fun build(): androidx.core.view.f_2
    {
        return androidx.core.view.f_2(h_2((delegate as ContentInfo.Builder).build()))
    }

    override fun c(): FileChannel
    {
        val pfd: ParcelFileDescriptor = delegate as ParcelFileDescriptor

        // Check for a stat size of -1 (see ParcelFileDescriptor#getStatSize())
        if (pfd.statSize == -1L)
        {
            // Closed here because the caller never receives the descriptor when this throws.
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        // The stream closes the descriptor when it is closed.
        val fis = ParcelFileDescriptor.AutoCloseInputStream(pfd)
        return fis.channel
    }

    // A null client makes this a no-op.
    override fun close()
    {
        (delegate as ContentProviderClient?)?.release()
    }

    // Kind 8 gets its own delegate. Every other kind built here gets an empty HashSet, which is
    // what getItems expects.
    constructor(kind: Int) : this(
        when (kind)
        {
            8 -> a6.l_2(Z5.c_2.h)
            else -> HashSet<Any?>()
        }, kind
    )

    constructor(delegate: e_2) : this(delegate, 1)

    override fun d(fileName: String): F0.a_2
    {
        delegate as e_2
        val databaseName = delegate.databaseName
        // A null name means in-memory, where only ":memory:" is accepted. Otherwise names must
        // match exactly or give equal n_2.X0 results with '/'.
        if (databaseName == null)
        {
            require(fileName == ":memory:") {"This driver is configured to open an in-memory database but a file-based named '${fileName}' was requested."}
        } else require(databaseName == fileName || n_2.X0(
            databaseName, '/') == n_2.X0(
            fileName, '/')
        ) {"This driver is configured to open a database named '${delegate.databaseName}' but '$fileName' was requested."}
        return I0.a_2(delegate.N())
    }

    override fun e(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    {
        // The selection is fixed, so selectionArgs supply its value. A null client or a
        // RemoteException both yield null.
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

    constructor(controller: WindowInsetsController) : this(androidx.core.view.C_2(null, 11).apply {q = controller}, 11)

    override fun f(subMenu: o_2): Boolean
    {
        delegate as D_2
        // Only a root menu can notify the window callback.
        if (subMenu === subMenu.rootMenu && delegate.S)
        {
            val callback: Window.Callback? = delegate.y.callback
            if (callback != null && !delegate.d0)
            {
                // 108 is the support action bar feature id
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    constructor(responseBoundaryInterface: WebViewStartUpResultBoundaryInterface) : this(responseBoundaryInterface, 7)
    {
        // One wrapper per blocking location; the list itself is not kept
        responseBoundaryInterface.blockingStartUpLocations.map {T0.f_2()}
    }

    // Returns a read-only view, not a copy. Later changes to the set show through, and iterating
    // the view is not done under the lock.
    fun getItems(): Set<*>
    {
        delegate as HashSet<*>
        synchronized(delegate) {
            return Collections.unmodifiableSet(delegate)
        }
    }

    override fun showNote(screenNumber: Int, note: String)
    {
        (delegate as VersesFragment).updateVerseText(screenNumber, note, o6.f_2.v0(
            d1.f_2.D()).toString()
        )
    }

    override fun onAdLoaded()
    {
        val r =delegate as L.o_2
        // Kind 18 stores r.o as s4.f_2 and every other kind as w4.c_2, both keyed by the a of r.p.
        when(kind)
        {
            18->(r.q as q4.a_2).b.put((r.p as o4.c_2).a, r.o as s4.f_2)
            else->(r.q as q4.a_2).b.put((r.p as o4.c_2).a, r.o as w4.c_2)
        }
    }

    constructor(view: View) : this(if(Build.VERSION.SDK_INT>=30)androidx.core.view.C_2(view,11).apply {p=view} else s1.f_2(view, 11), 11)

    override fun onCloseMenu(menu: o_2, allMenus: Boolean)
    {
        delegate as D_2
        val parentMenu = menu.rootMenu
        val active = parentMenu !== menu
        val root = if (active) parentMenu else menu
        val panel = delegate.Y?.firstOrNull {it?.h === root} ?: return
        // Closing a submenu closes its whole root panel, ignoring allMenus.
        if (active)
        {
            delegate.p(panel.a, panel, parentMenu)
            delegate.r(panel, true)
        }
        else delegate.r(panel, allMenus)
    }

    override fun getTotalTimeInUiThreadMillis(): Long?
    {
        return (delegate as WebViewStartUpResultBoundaryInterface).totalTimeInUiThreadMillis
    }

    override fun h(flags: Int)
    {f_2.y(delegate as ContentInfo.Builder, flags)}

    // The client is null when no provider matches the uri; close and e tolerate that.
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri), 2
    )

    override fun i(): Boolean
    {return true}

    override fun onUserEarnedReward(it: RewardItem)
    {
        (delegate as w4.e_2).c.onUserEarnedReward()
    }

    constructor(clip: ClipData, source: Int) : this(f_2.p(clip, source), 10)

    override fun perform(view: View, arguments: l_2?): Boolean
    {
        val pager = view as ViewPager2
        val provider = delegate as d1.n_2
        val item = pager.currentItem - 1
        val target = provider.d as ViewPager2
        // The move happens only when target.E is set, yet true is returned either way.
        if (target.E)
        {
            target.c(item, true)
        }
        return true
    }

    override fun setExtras(extras: Bundle?)
    {f_2.A(delegate as ContentInfo.Builder, extras)}

    constructor(textView: TextView) : this(g_2(textView), 9)
}
