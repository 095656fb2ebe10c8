/*
 * A growable list of primitive floats kept in a backing array plus a logical size, so only the
 * first size slots hold live values. The Object-based list methods unbox their arguments and box
 * their results, while addFloat appends a raw float without boxing. Every method that changes the
 * list calls a() before touching the array, and structural changes other than addFloat bump
 * modCount. equals and hashCode both work on the bit patterns from Float.floatToIntBits, so the
 * two agree with each other.
 */
package com.google.protobuf;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends c_2 implements M, RandomAccess, s0_2 {
    /**
     * Shared instance built over a zero-length array with a size of 0 and false passed to the
     * superclass constructor.
     */
    public static final FloatArrayList EMPTY = new FloatArrayList(new float[0], 0, false);
    /**
     * Only indices below size are live; slots from size up to array.length are spare capacity and
     * may hold stale values.
     */
    public float[] array;
    public int size;

    /**
     * The array is stored as given, not copied, so the caller must pass a size no larger than
     * array.length and must stop using the array itself.
     */
    public FloatArrayList(float[] array, int size, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = size;
    }

    /**
     * Appends by writing at index size and then incrementing it, growing the array only when every
     * slot is in use.
     */
    public final void addFloat(float floatValue) {
        a();
        int currentSize = this.size;
        float[] array = this.array;
        // The array is full, so a larger one is made whose length T0.r_2.c derives from the
        // current size, and the live values are copied across.
        if (currentSize == array.length) {
            float[] grown = new float[T0.r_2.c(currentSize, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, currentSize);
            this.array = grown;
        }
        // this.array is read again because the branch above may have replaced it.
        float[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = floatValue;
    }

    /**
     * Accepts 0 through size - 1; with a size of 3, an index of 3 or -1 throws, and the message is
     * built from the index and the size.
     */
    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(h1.e_2.k("Index:", index, ", Size:").append(this.size).toString());
        }
    }

    @Override
    public final void add(int index, Object obj) {
        // A null argument fails this unboxing with NullPointerException, and a non-Float argument
        // fails with ClassCastException, before any check is made.
        float floatValue = (Float) obj;
        a();
        // index may equal size, which appends at the end.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(h1.e_2.k("Index:", index, ", Size:").append(this.size).toString());
        }
        float[] current = this.array;
        if (this.size < current.length) {
            // With spare room, the tail shifts right by one in place; for [a,b,c] and index 1, b
            // and c move to slots 2 and 3, and slot 1 is then written.
            System.arraycopy(current, index, current, index + 1, this.size - index);
        } else {
            // When full, the new array is filled in two copies that leave a one-slot gap at index
            // for the new value.
            float[] grown = new float[T0.r_2.c(this.size, 3, 2, 1)];
            System.arraycopy(this.array, 0, grown, 0, index);
            System.arraycopy(this.array, index, grown, index + 1, this.size - index);
            this.array = grown;
        }
        this.array[index] = floatValue;
        this.size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        boolean changed;
        a();
        Charset charset = S_2.a;
        // getClass makes a null collection throw NullPointerException here, because instanceof on
        // null would otherwise send it to super.addAll.
        collection.getClass();
        if (!(collection instanceof FloatArrayList)) {
            // Any other collection type takes the superclass path, one element at a time.
            return super.addAll(collection);
        }
        FloatArrayList other = (FloatArrayList) collection;
        int otherSize = other.size;
        if (otherSize == 0) {
            changed = false;
        } else {
            int currentSize = this.size;
            // Guards int overflow: with a size of Integer.MAX_VALUE - 1 and another list of 2, the
            // sum cannot be represented, so OutOfMemoryError is thrown.
            if (Integer.MAX_VALUE - currentSize >= otherSize) {
                int newSize = currentSize + otherSize;
                float[] current = this.array;
                if (newSize > current.length) {
                    // Grows to exactly the combined size, with no extra headroom.
                    this.array = Arrays.copyOf(current, newSize);
                }
                // Adding a list to itself works, since other.size is read before this.size is
                // updated.
                System.arraycopy(other.array, 0, this.array, this.size, other.size);
                this.size = newSize;
                modCount++;
                changed = true;
            } else {
                throw new OutOfMemoryError();
            }
        }
        return changed;
    }

    @Override
    public final boolean add(Object obj) {
        Float value = (Float) obj;
        addFloat(value.floatValue());
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        if (indexOf(obj) != -1) {
            return true;
        }
        return false;
    }

    @Override
    public final Q_2 g(int capacity) {
        if (capacity >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.array, capacity), this.size, true);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object get(int index) {
        ensureIndexInRange(index);
        return Float.valueOf(this.array[index]);
    }

    @Override
    public final int indexOf(Object obj) {
        int found;
        // null and non-Float arguments are never found.
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int size = size();
        int index = 0;
        while (true) {
            if (index >= size) {
                found = -1;
                break;
            } else if (this.array[index] == floatValue) {
                found = index;
                break;
            } else {
                index++;
            }
        }
        return found;
    }

    @Override
    public final Object remove(int index) {
        a();
        ensureIndexInRange(index);
        float[] current = this.array;
        float removed = current[index];
        int currentSize = this.size;
        // Removing the last live index needs no shift; for other indices the tail moves left by
        // one, leaving a stale copy in the old last slot.
        if (index < currentSize - 1) {
            System.arraycopy(current, index + 1, current, index, currentSize - index - 1);
        }
        this.size--;
        modCount++;
        return Float.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        a();
        // Only checks the order of the indices; other out-of-range values surface as
        // IndexOutOfBoundsException from System.arraycopy. For a size of 5, removing 1 to 3 moves
        // slots 3 and 4 down to 1 and 2, leaving a size of 3.
        if (toIndex >= fromIndex) {
            float[] current = this.array;
            System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int index, Object obj) {
        // set writes in place and leaves size and modCount unchanged.
        float floatValue = (Float) obj;
        a();
        ensureIndexInRange(index);
        float[] current = this.array;
        float previous = current[index];
        current[index] = floatValue;
        return Float.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            // Other List types use the superclass comparison.
            return super.equals(obj);
        }
        FloatArrayList other = (FloatArrayList) obj;
        if (this.size != other.size) {
            return false;
        }
        float[] otherArray = other.array;
        for (int index = 0; index < this.size; index++) {
            // Bit comparison makes NaN equal NaN and keeps 0.0f apart from -0.0f, matching
            // Float.equals.
            if (Float.floatToIntBits(this.array[index]) != Float.floatToIntBits(otherArray[index])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the List hash formula with each float's bits; for [1.0f], the result is 31 * 1 +
        // 1065353216 = 1065353247.
        int hash = 1;
        for (int index = 0; index < this.size; index++) {
            hash = (hash * 31) + Float.floatToIntBits(this.array[index]);
        }
        return hash;
    }
}
