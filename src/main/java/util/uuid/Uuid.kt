/*
 * Holds a 128-bit identifier as two Longs and gives it value equality, unsigned ordering, a hash
 * folded from both halves, and a 36-character dashed text form. The type is Serializable, and a
 * shared all-zero instance lives in the companion.
 */
package util.uuid

import java.io.Serializable
import text.CharsetHolder
import util.NavigationUtils

class Uuid constructor(val mostSignificantBits: Long, val leastSignificantBits: Long) :
	Comparable<Uuid>, Serializable {

	// Both halves are compared as unsigned values.
	override fun compareTo(other: Uuid): Int {
		if (mostSignificantBits != other.mostSignificantBits) {
			// Flipping the sign bit makes the signed compare act as unsigned: -1L becomes
			// Long.MAX_VALUE and 1L becomes negative, so -1L sorts after 1L.
			return (mostSignificantBits xor Long.MIN_VALUE)
				.compareTo(other.mostSignificantBits xor Long.MIN_VALUE)
		}
		return (leastSignificantBits xor Long.MIN_VALUE)
			.compareTo(other.leastSignificantBits xor Long.MIN_VALUE)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other is Uuid) {
			return mostSignificantBits == other.mostSignificantBits &&
					leastSignificantBits == other.leastSignificantBits;
		} else {
			return false
		}
	}

	override fun hashCode(): Int {
		val hilo = mostSignificantBits xor leastSignificantBits;
		// Both halves are folded into one Long, then that Long's upper and lower 32 bits are
		// folded into an Int.
		return (hilo shr 32).toInt() xor hilo.toInt()
	}

	// Writes the byte ranges of both halves into 36 characters, separated by dashes.
	override fun toString(): String {
		val buffer = ByteArray(36)

		NavigationUtils.formatBytesInto(mostSignificantBits, buffer, 0, 0, 4)
		buffer[8] = '-'.code.toByte()
		NavigationUtils.formatBytesInto(mostSignificantBits, buffer, 9, 4, 6)
		buffer[13] = '-'.code.toByte()
		NavigationUtils.formatBytesInto(mostSignificantBits, buffer, 14, 6, 8)
		buffer[18] = '-'.code.toByte()
		NavigationUtils.formatBytesInto(leastSignificantBits, buffer, 19, 0, 2)
		buffer[23] = '-'.code.toByte()
		NavigationUtils.formatBytesInto(leastSignificantBits, buffer, 24, 2, 8)

		return String(buffer, CharsetHolder.CHARSET)
	}

	companion object {
		@JvmField
		val zero: Uuid = Uuid(0L, 0L)
	}

}
