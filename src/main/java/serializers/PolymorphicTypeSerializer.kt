/*
 * Star-projected PolymorphicSerializer, usable where the base class is not known.
 */
package serializers

import kotlinx.serialization.PolymorphicSerializer

typealias PolymorphicTypeSerializer = PolymorphicSerializer<*>
