/*
 * Grows an Object array on demand and keeps a separate element count, giving Vector-style access,
 * search and editing. Every add or insert goes through ensureCapacity, which grows to the
 * requested size plus the step _inc. Removal shifts elements left and only lowers _size, so
 * capacity shrinks only through trimToSize. Searches compare by reference identity. _size and
 * _array are package-visible and are read directly by PxVectorEnumerator and copyArray.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PxVector implements Cloneable {
    /**
     * The instance initializer has already set _inc to 100, so this constructor keeps that growth
     * step.
     */
    public PxVector(int initialCapacity) {
        _size = 0;
        _cap = initialCapacity;
        _array = new Object[_cap];
    }
    public PxVector(int initialCapacity, int increment) {
        this(initialCapacity);
        _inc = increment;
    }
    public PxVector() {
        this(100);
    }
    public final void addElement(Object obj) {
        // Growth example with the default step of 100: adding the 101st element calls
        // ensureCapacity(101), which reallocates to 201 slots.
        this.ensureCapacity(_size + 1);
        _array[(_size++)] = obj;
    }
    public final int capacity() {
        return _array.length;
    }
    /**
     * Shallow copy: when _cap is positive the clone gets its own array of length _cap holding the
     * same element references. CloneNotSupportedException cannot arise because the class
     * implements Cloneable.
     */
    public Object clone() {
        try {
            PxVector vector = (PxVector) super.clone();
            if (_cap > 0) {
                vector._array = new Object[_cap];
                System.arraycopy(_array, 0, vector._array, 0, _size);
            }
            return vector;
        } catch (CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }
    /**
     * Snapshot of the live elements into a fresh array of length _cap, which removeElementAt
     * copies from.
     */
    final Object[] cloneArray() {
        Object anArray[] = new Object[_cap];
        for (int i = 0; i < _size; i++)
            anArray[i] = _array[i];
        return anArray;
    }
    /**
     * Uses ==, so an equal but distinct object is not found.
     */
    public final boolean contains(Object obj) {
        for (int i = 0; i < _size; i++)
            if (_array[i] == obj) return true;
        return false;
    }
    /**
     * The destination must hold at least _size slots; elements are copied last first.
     */
    public final synchronized void copyInto(Object anArray[]) {
        for (int i = _size; i-- > 0;)
            anArray[i] = _array[i];
    }
    /**
     * Only the upper bound is checked here; a negative index fails in the array access itself.
     */
    public final Object elementAt(int index)
        throws ArrayIndexOutOfBoundsException {
        if (index >= _size)
            throw new ArrayIndexOutOfBoundsException("elementAt "
                                                     +index+" "+this);
        else
            return _array[index];
    }
    /**
     * Grows to newCapacity plus _inc, so with a positive _inc a run of single adds reallocates
     * only once every _inc elements; only the first _size entries are carried over.
     */
    public final void ensureCapacity(int newCapacity) {
        if (_cap < newCapacity) {
            Object old[] = _array;
            _cap = newCapacity + _inc;
            _array = new Object[_cap];
            if (old != null)
                for (int k = 0; k < _size; k++)
                    _array[k] = old[k];
        }
    }
    /**
     * The enumerator reads this vector's live fields, so it sees changes made while iterating.
     */
    public final synchronized Enumeration elements() {
        return new PxVectorEnumerator(this);
    }
    public final Object firstElement()
        throws NoSuchElementException {
        if (_size == 0)
            throw new NoSuchElementException();
        else
            return _array[0];
    }
    public final int indexOf(Object obj) {
        return indexOf(obj, 0);
    }
    public final int indexOf(Object obj, int index) {
        for (int j = index; j < _size; j++)
            if (_array[j] == obj) return j;
        return -1;
    }
    /**
     * index may equal _size, which appends. Example: at size 3, inserting at 1 moves slots 1..2 to
     * 2..3, stores obj at 1 and makes the size 4.
     */
    public final void insertElementAt(Object obj, int index)
        throws ArrayIndexOutOfBoundsException {
        if (index >= _size+1)
            throw new ArrayIndexOutOfBoundsException(index+" >= "+(_size+1));
        else {
            ensureCapacity(_size + 1);
            System.arraycopy(_array, index, _array, index + 1, (_size - index));
            _array[index] = obj;
            _size++;
            return;
        }
    }
    public final boolean isEmpty() {
        return _size == 0;
    }
    public final Object lastElement()
        throws NoSuchElementException {
        if (_size == 0)
            throw new NoSuchElementException();
        else
            return elementAt(_size - 1);
    }
    /**
     * index is exclusive: the search starts at index-1 and moves toward 0, which is why the
     * one-argument form passes _size.
     */
    public final int lastIndexOf(Object obj, int index) {
        for (int j = index - 1; j >= 0; j--)
            if (_array[j] == obj) return j;
        return -1;
    }
    public final int lastIndexOf(Object obj) {
        return lastIndexOf(obj, _size);
    }
    /**
     * Only resets the count; the array, its references and the capacity stay as they were.
     */
    public final void removeAllElements() {
        _size = 0;
    }
    /**
     * Removes only the first identical occurrence.
     */
    public final boolean removeElement(Object obj) {
        if (contains(obj)) {
            removeElementAt(indexOf(obj));
            return true;
        } else {
            return false;
        }
    }
    /**
     * Example: at size 4, removing index 1 moves old[2] and old[3] into slots 1 and 2 and the size
     * becomes 3; the last old slot keeps its reference.
     */
    public final void removeElementAt(int index)
        throws ArrayIndexOutOfBoundsException {
        if (index >= _size)
            throw new ArrayIndexOutOfBoundsException("removeElementAt "
                                                     +index+" "+this);
        Object old[] = cloneArray();
        for (int j = index; j < _size - 1; j++)
            _array[j] = old[j + 1];
        _size--;
    }
    public final void setElementAt(Object obj, int index)
        throws ArrayIndexOutOfBoundsException {
        if (index >= _size)
            throw new ArrayIndexOutOfBoundsException();
        else
            _array[index] = obj;
    }
    /**
     * Growing exposes whatever the newly counted slots already hold, null or earlier references.
     */
    public final void setSize(int newSize) {
        ensureCapacity(newSize);
        _size = newSize;
    }
    /**
     * Overwrites every slot up to newSize with obj, not only the added ones.
     */
    public final void setSize(int newSize, Object obj) {
        ensureCapacity(newSize);
        _size = newSize;
        for (int j = 0; j < _size; j++)
            _array[j] = obj;
    }
    public final int size() {
        return _size;
    }
    /**
     * Elements are separated by single spaces, for example [a b c]; an empty vector prints [].
     */
    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append("[");
        if (_size != 0) {
            for (int i = 0; i < _size - 1; i++)
                out.append(_array[i]+" ");
            out.append(_array[_size - 1]);
        }
        out.append("]");
        return out.toString();
    }
    /**
     * After this, capacity equals size, so the next add reallocates to size + 1 + _inc.
     */
    public final void trimToSize() {
        Object old[] = _array;
        _array = new Object[_size];
        _cap = _size;
        for (int i = 0; i < _size; i++)
            _array[i] = old[i];
    }
    public final void addElementIfNew(Object obj) {
        if (!contains(obj)) addElement(obj);
    }
    /**
     * Copies the range from startIndex up to endIndex-1; elementAt throws if endIndex exceeds that
     * vector's size.
     */
    public final void append(PxVector vector, int startIndex, int endIndex) {
        for (int k = startIndex; k < endIndex; k++)
            addElement(vector.elementAt(k));
    }
    /**
     * Reads the other vector's array directly after sizing this one to match; elements are shared,
     * not duplicated.
     */
    public final void copyArray(PxVector vector) {
        setSize(vector.size());
        for (int i = 0; i < _size; i++)
            _array[i] = vector._array[i];
    }
    /**
     * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is PxVector; elements are compared by identity.
     */
    public final boolean equals(PxVector vector) {
        if (_size == vector._size) {
            for (int i = 0; i < _size; i++)
                if (_array[i] != vector.elementAt(i)) return false;
            return true;
        } else {
            return false;
        }
    }
    /**
     * Shifts from the top down so that no element is overwritten before it has been moved.
     */
    public final void prepend(Object obj) {
        ensureCapacity(_size+1);
        for (int i = _size-1; i>=0; i--) {
            _array[i+1] = _array[i];
        }
        _array[0] = obj;
        _size++;
    }

    private int _cap;
    private int _inc;
    int _size;
    Object _array[];
    {
        _cap = 100;
        _inc = 100;
        _size = 0;
        _array=null;
    }
}
