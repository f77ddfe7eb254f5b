package serialinternal

import kotlinx.serialization.KSerializer

/** The object serializer kind 5 describes (the real ObjectSerializer is internal). */
typealias ObjectTypeSerializer = KSerializer<*>
