/*
 * A view model that owns a sparse store of entries and shares one static pool built with the
 * argument 3. Its override nulls the store's slot array up to its count and then resets the count
 * and the garbage flag.
 */
package app.viewmodel;

import androidx.fragment.app.j0_2;
import androidx.lifecycle.s0_2;

import sparse.SparseValues;

public class CacheViewModel extends s0_2 {
    public static final j0_2 pool;

    static {
        pool = new j0_2(3);
    }

    public final SparseValues entries = new SparseValues(0);

    @Override
    public final void d() {
        SparseValues mapCollection = entries;
        // Any stored entry fails the cast, so only an empty store gets cleared.
        for (int i = 0; i < mapCollection.size(); i++) {
            mapCollection.valueAt(i).getClass();
            throw new ClassCastException();
        }
        // Nulling each used slot drops the array's references to stored values before the count is
        // reset to zero.
        Object[] slots = mapCollection.values;
        for (int i = 0; i < mapCollection.count; i++) {
            slots[i] = null;
        }
        mapCollection.count = 0;
        mapCollection.garbage = false;
    }
}
