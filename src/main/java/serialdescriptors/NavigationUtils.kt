/*
 * Calls kotlinx.serialization's internal buildSerialDescriptor, passing builder the descriptor
 * builder as an untyped argument and ignoring builder's return. The library requires a non-blank
 * name and a kind other than StructureKind.CLASS.
 */
package serialdescriptors

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

object NavigationUtils {
    /** kotlinx.serialization's buildSerialDescriptor, with the builder given as a plain function. */
    @OptIn(InternalSerializationApi::class)
    fun buildSerialDescriptor(
        name: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (Any?) -> Any?,
    ): SerialDescriptor =
        kotlinx.serialization.descriptors.buildSerialDescriptor(name, kind, *typeParameters) { builder(this) }
}
