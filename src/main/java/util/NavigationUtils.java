/*
 * Static-only Java bridge to the stdlib's formatBytesInto; all five arguments pass through
 * unchanged and in the same order.
 */
package util;

import kotlin.uuid.UuidKt;

/** Forwards Uuid's byte formatting to the stdlib's formatBytesInto, which is Kotlin-internal. */
public final class NavigationUtils {
    private NavigationUtils() {}

    public static void formatBytesInto(long bits, byte[] dst, int dstOffset, int startIndex, int endIndex) {
        UuidKt.formatBytesInto(bits, dst, dstOffset, startIndex, endIndex);
    }
}
