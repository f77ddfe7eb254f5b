/*
 * An immutable holder: kind is set once at construction and never changes afterwards.
 */
package androidx.fragment.app;

/** Made-up name for CacheViewModel's pool, built once with its kind. */
public final class j0_2 {
    public final int kind;

    public j0_2(int kind) {
        this.kind = kind;
    }
}
