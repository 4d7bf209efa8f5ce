/*
 * Lazy iterator over the trimmed pieces of a character sequence: hasNext computes the next piece
 * only when asked and caches it, and next hands it out. The separator strategy finds each
 * separator and where the following piece starts, and limit bounds the count.
 */
package fa;

import com.google.common.base.CharMatcher;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The parts of a split: each part between separators, trimmed; limit caps their number. */
public final class n_2 implements Iterator {
    private final u8.j_2 separators;
    private final CharSequence toSplit;
    private final CharMatcher trimmer;
    private int limit;
    /**
     * Search position for the next separator; -1 means the input is used up.
     */
    private int offset = 0;
    private String next;
    private boolean done;

    public n_2(u8.j_2 strategy, app.bridge.ComponentHolder splitter, CharSequence toSplit) {
        this.separators = strategy;
        this.toSplit = toSplit;
        this.trimmer = (CharMatcher) splitter.value;
        this.limit = splitter.index;
    }

    private String computeNext() {
        int nextStart = offset;
        while (offset != -1) {
            int start = nextStart;
            int end;
            // a gives the index of the next separator, or -1 when there is none; b gives where the
            // piece after it begins.
            int separatorPosition = separators.a(toSplit, offset);
            if (separatorPosition == -1) {
                end = toSplit.length();
                offset = -1;
            } else {
                end = separatorPosition;
                offset = separators.b(separatorPosition);
            }
            // Example: a separator that matches empty text at offset 0 gives end 0 and offset 0
            // again; offset moves to 1 and the search repeats with start still 0.
            if (offset == nextStart) {
                // An empty separator match: step past it.
                offset++;
                if (offset > toSplit.length()) {
                    offset = -1;
                }
                continue;
            }
            while (start < end && trimmer.matches(toSplit.charAt(start))) {
                start++;
            }
            while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                end--;
            }
            // With limit 2 on "a,b,c" split at commas, the first piece is "a" and limit drops to
            // 1; the second then runs to the end, giving "b,c".
            if (limit == 1) {
                // The last part takes the rest of the input.
                end = toSplit.length();
                offset = -1;
                while (end > start && trimmer.matches(toSplit.charAt(end - 1))) {
                    end--;
                }
            } else {
                limit--;
            }
            return toSplit.subSequence(start, end).toString();
        }
        done = true;
        return null;
    }

    @Override
    public boolean hasNext() {
        if (next == null && !done) {
            next = computeNext();
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String result = next;
        next = null;
        return result;
    }
}
