/*
 * Reorders arguments into TableInfo.Column: primaryKeyPosition moves from first to fourth, and
 * defaultValue from fourth to fifth.
 */
package schema

import androidx.room.util.TableInfo

/** Room's TableInfo.Column, taking its arguments in DatabaseOpenCallback's order. */
class ColumnSpec(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int) {
    val column = TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
}
