package androidx.recyclerview.widget

import android.content.Context

/** The divider between the rows of a vertical list. */
fun w_2(context: Context?) = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
