/*
 * Static helpers over Object arrays. One nulls out a half-open index range. The other renders a
 * slice as bracketed, comma-separated text, and prints a placeholder when a slot holds the owning
 * collection itself.
 */
package app.barcode.internal;

import collect.OwnerCollection;

public abstract class ArrayUtils {
    
    /**
     * Nulls indices from fromIndex inclusive to toIndex exclusive; an empty or reversed range
     * writes nothing.
     */
    public static void clearSegment(int fromIndex, int toIndex, Object[] $this$clearSegment) {
        for (int i = fromIndex; i < toIndex; ++i) {
            $this$clearSegment[i] = null;
        }
    }
    
    public static String segmentToString(Object[] $this$segmentToString, int offset, int length, OwnerCollection thisCollection) {
        // Presizes for about three characters per element plus both brackets; the builder still
        // grows past this if needed.
        StringBuilder sb = new StringBuilder(length * 3 + 2);
        sb.append("[");
        for (int i = 0; i < length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            Object element = $this$segmentToString[offset + i];
            // An identity test, not equals, decides when to print the placeholder instead of the
            // element's own text.
            if (element == thisCollection) {
                sb.append("(this Collection)");
                continue;
            }
            sb.append(element);
        }
        String string = sb.append("]").toString();
        return string;
    }
}
