/*
 * Routes ViewModel clearing into the abstract d(), so subclasses put their cleanup there instead
 * of overriding onCleared.
 */
package androidx.lifecycle;

/** Made-up name for CacheViewModel's base: a ViewModel whose d() runs when it is cleared. */
public abstract class s0_2 extends ViewModel {
    public abstract void d();

    @Override
    protected void onCleared() {
        d();
    }
}
