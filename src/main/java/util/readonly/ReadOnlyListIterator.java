/*
 * Bidirectional iterator over a read-only list. Forward steps come from ArrayIterator, backward
 * steps and indices are added here, and add and set always throw UnsupportedOperationException.
 * index is the position that next would return.
 */
package util.readonly;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.runtime.ArrayIterator;
import kotlin.collections.AbstractList;

public final class ReadOnlyListIterator extends ArrayIterator implements ListIterator<Object> {
    public final AbstractList list;

    public ReadOnlyListIterator(AbstractList list, int index) {
        super(list);
        this.list = list;
        AbstractList.Companion companion = AbstractList.Companion;
        int size = list.size();
        companion.getClass();
        // Rejects a start index outside 0 to size; size itself is allowed and starts the iterator
        // past the last element.
        companion.checkPositionIndex$kotlin_stdlib(index, size);
        this.index = index;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so from index 2, previous returns element 1 and leaves index
        // at 1, and the next call to next returns that same element.
        int previousIndex = this.index - 1;
        this.index = previousIndex;
        return this.list.get(previousIndex);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list, as ListIterator requires.
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
