/*
 * Fixed-capacity array store. size reports count, not capacity, and valueAt reads values directly,
 * so the index must be below values.length.
 */
package sparse;

/** Made-up store for CacheViewModel: the first count slots of values hold its entries. */
public class SparseValues {
    public Object[] values;
    public int count;
    public boolean garbage;

    public SparseValues(int capacity) {
        values = new Object[capacity];
    }

    public int size() {
        return count;
    }

    public Object valueAt(int index) {
        return values[index];
    }
}
