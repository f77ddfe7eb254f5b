/*
 * Holds one untyped value in a public field that callers replace directly.
 */
package common;

/** Made-up type for ui.bridge: the value its tasks share. */
public class StateProvider {
    public Object value;
}
