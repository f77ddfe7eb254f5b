/*
 * Wraps TableInfo so that expected and read table schemas compare by value.
 */
package schema

import androidx.room.util.TableInfo

/** Room's TableInfo under the name DatabaseOpenCallback compares: equal when the two TableInfos are. */
class TableSpec(val info: TableInfo) {
    /**
     * Builds the TableInfo from column specs, unwrapping each ColumnSpec to its Column under the
     * same key.
     */
    constructor(
        name: String,
        columns: Map<String, ColumnSpec>,
        foreignKeys: Set<TableInfo.ForeignKey>,
        indices: Set<TableInfo.Index>
    ) : this(TableInfo(name, columns.mapValues { it.value.column }, foreignKeys, indices))

    override fun equals(other: Any?) = other is TableSpec && info == other.info

    override fun hashCode() = info.hashCode()

    override fun toString() = info.toString()
}
