/*
 * Low-level operations on a compact chained hash table. A bucket array of byte, short or int,
 * chosen by size, holds 1-based entry indexes, where 0 means empty. A parallel int array gives
 * each entry a next pointer that packs the hash bits above the mask together with the 1-based
 * index of the next entry in the chain. findEntry walks one chain and unlinks the first match,
 * reading and writing buckets through readEntry and writeEntry so that callers need not know which
 * array type createTable produced.
 */
package app.barcode.internal;

import util.Equality;

/**
 * Provides a low level interface to dealing with the various parts of a hashtable.
 *
 */
public abstract class HashTableOps {

    /**
     * Returns the 0-based index of the first entry that matches key (and value too, when
     * entriesValues is non-null), after splicing it out of its chain. Returns -1 if there is none.
     * mask serves both as the bucket index mask and as the split point inside next pointers.
     */
    public static int findEntry(
            Object key,
            Object value,
            int mask,
            Object hashTable,
            int[] nextPointers,
            Object[] entriesKeys,
            Object[] entriesValues) {
        int smearedhash = HashSpreader.hash(key);
        int hashTableIdx = smearedhash & mask;

        int entryIdx = HashTableOps.readEntry(hashTableIdx, hashTable);
        if (entryIdx == 0) { // uninitialized bucket
            return -1;
        }
        // Comparing the stored high hash bits first rejects most mismatches without calling equal.
        // For example, with mask 0xF, hash 0x1234 gives bucket 4 and prefix 0x1230.
        int hashPrefix = smearedhash & ~mask;
        int prevEntryIdx = -1;
        while (true) {
            // Buckets and links hold 1-based indexes so that 0 can mean an empty bucket or the end
            // of a chain.
            int entryIdxMinusOne = entryIdx - 1;
            int next = nextPointers[entryIdxMinusOne];
            int nextIdx = next & mask;
            if ((next & ~mask) == hashPrefix  && Equality.equal(key, entriesKeys[entryIdxMinusOne])) {
                // A null entriesValues means the match is on key alone.
                if (entriesValues == null || Equality.equal(value, entriesValues[entryIdxMinusOne])
                    ) {
                    if (prevEntryIdx == -1) { // we're still at the first entry
                        // update from hashTable -> nextIdx
                        HashTableOps.writeEntry(hashTableIdx, hashTable, nextIdx);
                    } else {
                        int prevIdxMinusOne = prevEntryIdx - 1;
                        // update from prev->next to prev->nextIdx
                        nextPointers[prevIdxMinusOne] =
                                (nextPointers[prevIdxMinusOne] & ~mask) | (nextIdx & mask);
                    }
                    // Only the links around the entry change here; its own next pointer and its
                    // key and value slots are left for the caller.
                    return entryIdxMinusOne;
                }
            }
            if (nextIdx == 0) { // end of the chain: no matching entry
                return -1;
            }
            // Keeps the 1-based predecessor so that a later match can be spliced out of the middle
            // of the chain.
            prevEntryIdx = entryIdx;
            entryIdx = nextIdx;
        }
    }

    /**
     * Picks the narrowest element type for the bucket array: byte up to 256 buckets, short up to
     * 65536, int beyond. For example, 512 gives a short[512], and 6 is rejected because it is not
     * a power of two.
     */
    public static Object createTable(int buckets) {
        // A positive int equals its highest one bit only when it is a power of two.
        if (buckets < 2 || buckets > (1 << 30) || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= (1 << 8)) {
            return new byte[buckets];
        } else if (buckets <= (1 << 16)) {
            return new short[buckets];
        } else {
            return new int[buckets];
        }
    }

    /**
     * Reads byte and short slots as unsigned, so stored values up to 255 or 65535 come back
     * non-negative.
     */
    public static int readEntry(int tableIdx, Object table) {
        if (table instanceof byte[]) {
            return Byte.toUnsignedInt(((byte[]) table)[tableIdx]);
        } else if (table instanceof short[]) {
            return Short.toUnsignedInt(((short[]) table)[tableIdx]);
        } else {
            return ((int[]) table)[tableIdx];
        }
    }

    /**
     * The narrowing casts keep only the low 8 or 16 bits, so newValue must fit the unsigned range
     * of the table's element type.
     */
    public static void writeEntry(int tableIdx, Object table, int newValue) {
        if (table instanceof byte[]) {
            ((byte[]) table)[tableIdx] = (byte) newValue;
        } else if (table instanceof short[]) {
            ((short[]) table)[tableIdx] = (short) newValue;
        } else {
            ((int[]) table)[tableIdx] = newValue;
        }
    }

}
