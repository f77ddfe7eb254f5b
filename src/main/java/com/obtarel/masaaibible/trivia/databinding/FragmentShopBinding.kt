/*
 * Binds the trivia shop. bind resolves the toolbar, shop list and coin balance by id, and binds
 * the watch-ad card as its own nested ItemWatchAdBinding. adSection, coinView and adButton return
 * these same objects under other names. Any missing id throws IllegalArgumentException from
 * requireViewById.
 */
package com.obtarel.masaaibible.trivia.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.obtarel.masaaibible.trivia.R

/** View binding of layout fragment_shop, the trivia shop. adSection and coinView are the helpers' names. */
class FragmentShopBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val topAppBar: MaterialToolbar,
    @JvmField val shopList: RecyclerView,
    @JvmField val coinBalance: TextView,
    @JvmField val watchAdCard: ItemWatchAdBinding
) : ViewBinding {
    val adSection get() = watchAdCard
    val coinView get() = coinBalance

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShopBinding {
            val root = inflater.inflate(R.layout.fragment_shop, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentShopBinding(
            root as LinearLayout, ViewCompat.requireViewById(root, R.id.topAppBar),
            ViewCompat.requireViewById(root, R.id.shopList), ViewCompat.requireViewById(root, R.id.coinBalance),
            ItemWatchAdBinding.bind(ViewCompat.requireViewById(root, R.id.watchAdCard))
        )
    }
}

/** View binding of layout item_watch_ad, the shop's rewarded-ad card. */
class ItemWatchAdBinding private constructor(private val rootView: LinearLayout, @JvmField val buttonWatch: Button) :
    ViewBinding {
    val adButton get() = buttonWatch

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(root: View) = ItemWatchAdBinding(root as LinearLayout, ViewCompat.requireViewById(root, R.id.buttonWatch))
    }
}
