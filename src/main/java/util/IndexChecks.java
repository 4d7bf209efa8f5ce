/*
 * Checks a start..end subrange against a list size and builds an error message that names the
 * first bound at fault.
 */
package util;

/** Index checks of the immutable lists. */
public final class IndexChecks {
    private IndexChecks() {
    }

    public static void checkBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // For example, with start 2, end 1 and size 5, both bounds lie within 0..5, so the
            // ordering message is the one chosen.
            throw new IndexOutOfBoundsException(start < 0 || start > size ? outOfBoundsMessage(start, size, "start index")
                : end < 0 || end > size ? outOfBoundsMessage(end, size, "end index")
                : "end index (" + end + ") must not be less than start index (" + start + ")");
        }
    }

    public static String outOfBoundsMessage(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        // This is reached only with a nonnegative index.
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must be less than size (" + size + ")";
    }
}
