/*
 * Stores objects in an AtomicReferenceArray that reads back null past its end and grows when put
 * gets an index beyond its length. Growth copies every old slot into a new array and then swaps
 * the volatile field, so size and get each work on whichever array the field held when they read
 * it.
 */
package app.collections;

import app.dispatch2.ActivityModule;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        // An index at or past the current length returns null rather than throwing, so a slot that
        // has never been written and an index beyond the array look the same.
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void put(int i, ActivityModule activityModule) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, activityModule);
            return;
        }
        // Grow to at least twice the current length, or enough to hold the index.
        int minCapacity = i + 1;
        // Example: length 4 and index 5 give max(8, 6) = 8; length 4 and index 20 give 21.
        // Starting from length 0, twice the length is 0, so the new size is just index + 1.
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(minCapacity < length * 2 ? length * 2 : minCapacity);
        for (int i3 = 0; i3 < length; i3++) {
            newArray.set(i3, atomicReferenceArray.get(i3));
        }
        newArray.set(i, activityModule);
        this.array = newArray;
    }
}
