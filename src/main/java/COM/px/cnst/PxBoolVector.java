package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
    Like Vector but for booleans.
*/
public class PxBoolVector implements Cloneable {
  /**
   * capacity, and increment.
   */
  private int         _cap = 100;
  /**
   * Growth is additive: a full vector grows to the requested size plus this increment, not by
   * doubling.
   */
  private int         _inc = 100; 

  /**
   * actual number of elements
   */
  int                 _size = 0;

  /**
   * the vector
   */
  boolean[]              _array = null;  

  /**
   * Create a vector with the given capacity.
   */
  public PxBoolVector(int capacity) {
    // The capacity is stored as given; a negative value makes the array allocation throw
    // NegativeArraySizeException.
    _cap = capacity;
    _array = new boolean[_cap];
  }

  /**
   * Create a vector with the given capacity and increment.
   */
  public PxBoolVector(int capacity, int increment) {
    this(capacity);
    _inc = increment;
  }


  /**
   * default constructor
   */
public PxBoolVector() {
    this(100);
  }

  /**
	Append an element to the end of the vector.
	*/
  public final void addElement(boolean element) {
    // Growth happens before the store so that the write at index _size is always within the array.
    ensureCapacity(_size+1);
    _array[_size++] = element;
  }

  /**
	Returns the capacity of the vector, the number of elements it can 
	store before needing to increase its size.
	*/
  public final int capacity() {
    return _array.length;
  }

  /**
	Create a shallow copy of the vector.
	*/
  public Object clone() {
    try {
      PxBoolVector r = (PxBoolVector) super.clone();
      // The copy gets its own array of the same capacity, so later stores into either vector do
      // not show in the other.
      if (_cap > 0) {
        r._array = new boolean[_cap];
        System.arraycopy(_array, 0, r._array, 0, _size);
      }
      return r;
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  /**
   * Only the first _size slots are copied; the rest of the new array stays false.
   */
  final boolean[] cloneArray() {
    boolean[] r = new boolean[_cap];
    for (int i=0; i<_size; i++) {
      r[i] = _array[i];
    }
    return r;
  }

  /**
	Tells if the argument is in the vector.
	*/
  public final boolean contains(boolean element) {
    for (int i=0; i<_size; i++) {
      if (_array[i] == element) {
        return true;
      }
    }
    return false;
  }

  /**
	Copy vector into the Object array.
	*/
  public final synchronized void copyInto(Object[] anArray) {
    // Counts down from _size-1 to 0; the target array must hold at least size() slots or the first
    // store throws.
    for (int i=_size; i-->0; ) {
      anArray[i] = new Boolean(_array[i]);
    }
  }

  /**
   * Return the component at the specified index which must be in the
   * range 0..v.size()-1.
   */
  public final boolean elementAt(int index) 
    throws ArrayIndexOutOfBoundsException {
      // Only the upper bound is checked here; a negative index falls through to the array access
      // and throws there without this message.
      if (index >= _size) {
            throw new ArrayIndexOutOfBoundsException(
            "elementAt "+index+" "+this);
      }
    return _array[index];
  }

  /**
	If the capacity falls short of minCapacity, grow the array to
	minCapacity plus the increment.
	*/
  public final void ensureCapacity(int minCapacity) {
    // The new capacity is minCapacity plus the increment. For example, a full vector of 100 with
    // increment 100 grows to 101+100=201.
    if (_cap < minCapacity) {
      boolean[] old = _array;
      _cap = minCapacity + _inc;
      _array = new boolean[_cap];
      if (old != null) {
        for (int i=0; i<_size; i++) {
          _array[i] = old[i];
        }
      }
    }
  }


  /**
   * Return an enumeration of the elements in the vector.
   */
  public final synchronized Enumeration elements() {
    // The enumerator reads the live fields, so elements added or removed during enumeration change
    // what it returns.
    return new PxBoolVectorEnumerator(this);
  }

  public final boolean firstElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return _array[0];
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(boolean element) {
    return indexOf(element, 0);
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(boolean element, int index) {
    for (int i=index; i<_size; i++) {
      if (_array[i] == element) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Insert the component at position index to the vector reserving space there
   * and shifting all the elements from index to end to the right.
   */
  public final void insertElementAt(boolean element, int index) 
    throws ArrayIndexOutOfBoundsException {
    // index may equal size(), which appends at the end.
    if (index >= _size+1) {
      throw new ArrayIndexOutOfBoundsException(
               index + " >= " + (_size+1));
    }
    ensureCapacity(_size+1);
    // arraycopy handles overlapping ranges, so shifting the tail right by one inside the same
    // array is correct.
    System.arraycopy(_array, index, _array, index+1, _size-index);
    _array[index] = element;
    _size++;
  }

  public final boolean isEmpty() {
    return _size == 0;
  }

  public final boolean lastElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(_size-1);
  }

  public final void setTrue(int index) {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    _array[index] = true;
  }

  public final void setFalse(int index) {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    _array[index] = false;
  }

  /**
   * The range is half-open, s included and e excluded. e must still be below size(), so the last
   * element can never be tested, and s equal to e returns true.
   */
  public final boolean isTrue(int s, int e) {
    if (s >= _size || e >= _size || s < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    for (int i=s;i<e;i++) {
      if (_array[i] == false) {
        return false;
      }
    }
    return true;
  }
    
  /**
   * This uses the same half-open range and bounds rule as isTrue(int,int); an empty range returns
   * true.
   */
  public final boolean isFalse(int s, int e) {
    if (s >= _size || e >= _size || s < 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    for (int i=s;i<e;i++) {
      if (_array[i] == true) {
        return false;
      }
    }
    return true;
  }

  public final boolean isTrue(int index) throws ArrayIndexOutOfBoundsException {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    return _array[index];
  }

  public final boolean isFalse(int index) throws ArrayIndexOutOfBoundsException {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    return !_array[index];
  }

  /**
   * Search for an element and return its index.
   */
  public final int lastIndexOf(boolean element, int index) {
    // index is exclusive: the search starts at index-1, so passing size() searches the whole
    // vector.
    for (int i=index-1; i>=0; i--) {
      if (_array[i] == element) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Search for an element and return its index.
   */
  public final int lastIndexOf(boolean element) {
    return lastIndexOf(element, _size);
  }

  public final void removeAllElements() {
    // Only the count is reset; the array and its capacity are kept and the old values stay in the
    // slots.
    _size = 0;
  }

  /**
   * Remove the first occurrence of the argument. If the argument is not in 
   * the vector return false otherwise just call removeElementAt and then 
   * return true.
   */
  public final boolean removeElement(boolean element) {
    // This scans twice: once in contains and again in indexOf. The first match is removed.
    if (contains(element)) {
      removeElementAt(indexOf(element));
      return true;
    }
    return false;
  }

  /**
   * Remove the element at the specified index.
   */
  public final void removeElementAt(int index) 
    throws ArrayIndexOutOfBoundsException {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException(
        "removeElementAt "+index+" "+this
        );
    }
    // Reads come from a full copy, so each removal allocates an array of the whole capacity.
    boolean[] old = cloneArray();
    for (int i=index; i<_size-1; i++) {
      _array[i] = old[i+1];
    }
    _size--;
  }

  /**
	Behaves like the array store.
	*/
  public final void setElementAt(boolean value, int index) 
    throws ArrayIndexOutOfBoundsException {
    if (index >= _size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    _array[index] = value;
  }

  /**
   * Set the size of the vector.
   */
  public final void setSize(int size) {
    // Shrinking keeps the stale values above the new size. Growing exposes whatever is in those
    // slots, which is false in a freshly grown array.
    ensureCapacity(size);
    _size = size;
  }

  /**
   * Set the size of the vector and fill every element with val.
   */
  public final void setSize(int size, boolean val) {
    ensureCapacity(size);
    _size = size;
    for (int i=0; i<_size; i++) {
      _array[i] = val;
    }
  }

  /**
   * Return the number of elements in the vector.
   */
  public final int size() {
    return _size;
  }

  /**
   * Convert this vector to a string.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    if (_size != 0) {
      for (int i=0; i<_size-1; i++) {
        sb.append(_array[i]+" ");
      }
      sb.append(_array[_size-1]);
    }
    sb.append("]");
    return sb.toString();
  }

  /**
	Trim the size down so that the number of free slots is zero.
	*/
  public final void trimToSize() {
    // Afterwards the next add reallocates to _size+1+increment.
    boolean[] old = _array;
    _array = new boolean[_size];
    _cap = _size;
    for (int i=0; i<_size; i++) {
      _array[i] = old[i];
    }
  }

  public final void addElementIfNew(boolean element) {
    if (!contains(element)) {
      addElement(element);
    }
  }

  /**
	Append another vector's elements from the first to one before the second arg.
	*/
  public final void append(PxBoolVector other,  int first, int last) {
      // Each element goes through elementAt, so last must not exceed other.size(). Passing this
      // vector as other with last beyond the start size keeps reading appended values.
      for (int i=first; i<last; i++) {
        addElement(other.elementAt(i));
      }
    }

  /**
   * This is an overload, not an override of Object.equals, so collections using equals(Object)
   * still compare by identity.
   */
  public final boolean equals(PxBoolVector other) {
    if (_size == other._size) {
      for (int i=0; i<_size; i++) {
        if (_array[i] != other.elementAt(i)) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  /**Add c to the beginning of this vector.*/
  public final void prepend(boolean c) {
    ensureCapacity(_size+1);
    // The loop copies from the top down so that no element is overwritten before it has moved.
    for (int i=_size-1; i>=0; i--) {
      _array[i+1] = _array[i];
    }
    _array[0] = c;
    _size++;
  }

  /**Copy the others values array into this one.  Repeat its size too.*/
  public final void copyArray(PxBoolVector other) {
    // setSize only grows the array, so this vector's capacity is at least other.size() before the
    // raw copy.
    setSize(other.size());
    for (int i=0; i<this._size; i++) {
      this._array[i] = other._array[i];
    }
  }
}
