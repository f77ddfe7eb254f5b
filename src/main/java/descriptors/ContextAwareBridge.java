/*
 * Gives Kotlin callers a Java static method that reaches withContext. The descriptor and the class
 * pass through unchanged, and the private constructor blocks instances.
 */
package descriptors;

import kotlin.reflect.KClass;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** Forwards to kotlinx.serialization's withContext, which is Kotlin-internal. */
final class ContextAwareBridge {
    private ContextAwareBridge() {}

    static SerialDescriptor withContext(SerialDescriptor original, KClass<?> context) {
        return ContextAwareKt.withContext(original, context);
    }
}
