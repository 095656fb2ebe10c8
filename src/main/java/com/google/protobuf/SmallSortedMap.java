/*
 * A map over Comparable keys that keeps up to maxArraySize entries in a sorted list and all
 * remaining entries in a sorted overflow map. Every key in the list sorts below every key in the
 * overflow map: put moves the last list entry into overflow when the list is full, and removal
 * from the list pulls the smallest overflow entry back. Lookups binary-search the list first and
 * then consult the overflow map. Both stores start as shared empty collections and are swapped for
 * an ArrayList or TreeMap on the first write. When isImmutable is set, checkMutable makes every
 * write throw.
 */
package com.google.protobuf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int EMPTY_SIZE;
    /**
     * Created on the first entrySet call and then reused.
     */
    public volatile J7.L_2 entrySetCache;
    /**
     * Sorted ascending by key and never longer than maxArraySize.
     */
    public List entryList;
    public boolean isImmutable;
    public final int maxArraySize;
    /**
     * Holds the entries whose keys sort after every key in entryList.
     */
    public Map overflowEntries;
    /**
     * Once a TreeMap is installed, this is its descending view, so it always reflects the same
     * entries.
     */
    public Map descendingOverflowEntries;

    static {
        EMPTY_SIZE = 0;
    }

    /**
     * Nothing is allocated here; the list and maps remain shared empty instances until the first
     * put.
     */
    public SmallSortedMap(int arraySize) {
        this.maxArraySize = arraySize;
        this.entryList = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.descendingOverflowEntries = Collections.emptyMap();
    }

    /**
     * Returns the index of a matching key, or -(insertionPoint + 1) when the key is absent, as
     * Collections.binarySearch does.
     */
    public final int binarySearchInArray(Comparable key) {
        int lastIndex = this.entryList.size() - 1;
        int low = 0;
        // Fast path: the key sorts after or equal to the last array entry.
        if (lastIndex >= 0) {
            int compareTo = key.compareTo(((C0_2) this.entryList.get(lastIndex)).a);
            if (compareTo > 0) {
                // For keys [10,20,30], key 40 gives lastIndex 2 and returns -4, an insertion point
                // of 3, which is the end of the list.
                return -(lastIndex + 2);
            }
            if (compareTo == 0) {
                return lastIndex;
            }
        }
        // For key 15 over [10,20,30]: mid 1 (20) is larger, so lastIndex becomes 0; mid 0 (10) is
        // smaller, so low becomes 1; the loop ends and returns -2, an insertion point of 1.
        while (low <= lastIndex) {
            int mid = (low + lastIndex) / 2;
            int comparison = key.compareTo(((C0_2) this.entryList.get(mid)).a);
            if (comparison < 0) {
                lastIndex = mid - 1;
            } else if (comparison <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final Map.Entry getArrayEntryAt(int index) {
        return (Map.Entry) this.entryList.get(index);
    }

    public final Iterable getOverflowEntries() {
        // An empty overflow map yields B0.b instead of its entry set.
        return this.overflowEntries.isEmpty() ? B0.b : this.overflowEntries.entrySet();
    }

    public final SortedMap getOverflowEntriesMutable() {
        checkMutable();
        // The TreeMap is installed only while the current map is empty and not already a TreeMap,
        // so an existing tree is kept even after it becomes empty.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    /**
     * Replaces the value when the key is in the list; otherwise inserts in order, spilling into
     * overflow as needed.
     */
    public final Object putComparable(Comparable key, Object value) {
        checkMutable();
        int searchResult = binarySearchInArray(key);
        if (searchResult >= 0) {
            // The result of the entry's setValue is returned to the caller.
            return ((C0_2) this.entryList.get(searchResult)).setValue(value);
        }
        checkMutable();
        // The first insertion replaces the shared empty list with an ArrayList sized to
        // maxArraySize.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxArraySize);
        }
        int insertionIndex = -(searchResult + 1);
        int capacity = this.maxArraySize;
        // The key sorts after every slot the list can hold, so it goes to overflow; a key already
        // in overflow also lands here, because the list is full whenever overflow is non-empty.
        if (insertionIndex >= capacity) {
            return getOverflowEntriesMutable().put(key, value);
        }
        // The array is full: move its last entry to the overflow map.
        if (this.entryList.size() == capacity) {
            List list = this.entryList;
            // With maxArraySize 2 and keys [10,20], putting 15 gives an insertion index of 1, so
            // 20 moves to overflow and the list becomes [10,15].
            C0_2 evicted = (C0_2) list.remove(capacity - 1);
            getOverflowEntriesMutable().put(evicted.a, evicted.b);
        }
        this.entryList.add(insertionIndex, new C0_2(this, key, value));
        // A new key placed in the list returns null.
        return null;
    }

    /**
     * Removes the list entry at index and returns its value, then refills the list from overflow
     * so the ordering rule still holds.
     */
    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object value = ((C0_2) this.entryList.remove(index)).b;
        if (!this.overflowEntries.isEmpty()) {
            // The first entry of the ascending TreeMap has the smallest overflow key, and it sorts
            // above every remaining list key, so appending it keeps the list sorted.
            Iterator it = getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new C0_2(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    @Override
    public final void clear() {
        checkMutable();
        // Each store is cleared only when non-empty; the ArrayList and TreeMap instances are kept
        // for reuse.
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key that is not Comparable throws ClassCastException here; the same holds for get and
        // remove.
        Comparable comparable = (Comparable) obj;
        if (binarySearchInArray(comparable) >= 0 || this.overflowEntries.containsKey(comparable)) {
            return true;
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new J7.L_2(4, this);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Other Map types use AbstractMap's entry-by-entry comparison.
        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        SmallSortedMap other = (SmallSortedMap) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int arraySize = this.entryList.size();
        if (arraySize != other.entryList.size()) {
            // Different list lengths mean the same entries may be split differently between the
            // stores, so whole entry sets are compared.
            return entrySet().equals(other.entrySet());
        }
        // Both lists are sorted, so equal maps have equal entries at each position.
        for (int index = 0; index < arraySize; index++) {
            if (!getArrayEntryAt(index).equals(other.getArrayEntryAt(index))) {
                return false;
            }
        }
        if (arraySize != size) {
            // The overflow maps are compared only when some entries live there.
            return this.overflowEntries.equals(other.overflowEntries);
        }
        return true;
    }

    @Override
    public final Object get(Object key) {
        // Checks the list first; a key missing from both stores yields null.
        Comparable comparable = (Comparable) key;
        int searchResult = binarySearchInArray(comparable);
        if (searchResult >= 0) {
            return ((C0_2) this.entryList.get(searchResult)).b;
        }
        return this.overflowEntries.get(comparable);
    }

    @Override
    public final int hashCode() {
        int size = this.entryList.size();
        int hash = 0;
        // Sums the hash codes of the list entries and adds the overflow map's hash code when it
        // has entries.
        for (int index = 0; index < size; index++) {
            hash += ((C0_2) this.entryList.get(index)).hashCode();
        }
        if (this.overflowEntries.size() > 0) {
            return hash + this.overflowEntries.hashCode();
        }
        return hash;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putComparable((Comparable) obj, obj2);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparable = (Comparable) key;
        int searchResult = binarySearchInArray(comparable);
        // A key found in the list goes through removeArrayEntryAt so that an overflow entry can
        // move up to fill the gap.
        if (searchResult >= 0) {
            return removeArrayEntryAt(searchResult);
        }
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    @Override
    public final int size() {
        // The entry count is the list length plus the overflow size.
        return this.entryList.size() + this.overflowEntries.size();
    }
}
