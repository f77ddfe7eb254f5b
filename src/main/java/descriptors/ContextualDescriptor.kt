package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

/** [original] tied to the class it describes, as kotlinx.serialization's withContext does. */
fun ContextualDescriptor(original: SerialDescriptor, context: KClass<*>): SerialDescriptor =
    ContextAwareBridge.withContext(original, context)
