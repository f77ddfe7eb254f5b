/*
 * Exposes one SharedStore, created once during class initialization, as a public static field.
 */
package app.holder;

public abstract class SharedStoreHolder {
    public static final SharedStore cache;

    static {
        cache = new SharedStore();
    }
}
