package database

/** Room's RoomOpenDelegate.ValidationResult under the name DatabaseOpenCallback builds. */
class SchemaCheckResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)
