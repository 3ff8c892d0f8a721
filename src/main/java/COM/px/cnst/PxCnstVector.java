package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
    Like Vector but for Constraints.
*/
public class PxCnstVector implements Cloneable {
  /**
   * capacity, and increment.
   */
  private int         _cap = 100;
  /**
   * Growth is additive: a full vector grows to the requested size plus this increment.
   */
  private int         _inc = 100; 

  /**
   * actual number of elements
   */
  int                 _size = 0;

  /**
   * the vector
   */
  Constraint[]              _array = null;  

  /**
   * Create a vector with the given capacity.
   */
  public PxCnstVector(int capacity) {
    // A negative capacity makes the allocation throw NegativeArraySizeException.
    _cap = capacity;
    _array = new Constraint[_cap];
  }

  /**
   * Create a vector with the given capacity and increment.
   */
  public PxCnstVector(int capacity, int increment) {
    this(capacity);
    _inc = increment;
  }

  /**
   * default constructor
   */
public PxCnstVector() {
    this(100);
  }

  /**
	Append an element to the end of the vector.
	*/
  public final void addElement(Constraint element) {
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
      PxCnstVector r = (PxCnstVector) super.clone();
      // This is a shallow copy: the new array holds the same Constraint references.
      if (_cap > 0) {
        r._array = new Constraint[_cap];
        System.arraycopy(_array, 0, r._array, 0, _size);
      }
      return r;
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  final Constraint[] cloneArray() {
    Constraint[] r = new Constraint[_cap];
    for (int i=0; i<_size; i++) {
      r[i] = _array[i];
    }
    return r;
  }

  /**
	Tells if the argument is in the vector.
	*/
  public final boolean contains(Constraint element) {
    for (int i=0; i<_size; i++) {
      // Matching is by reference identity, not by equals.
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
    for (int i=_size; i-->0; ) {
      anArray[i] = _array[i];
    }
  }

  /**
   * Return the component at the specified index which must be in the
   * range 0..v.size()-1.
   */
  public final Constraint elementAt(int index) 
    throws ArrayIndexOutOfBoundsException {
      // Only the upper bound is checked; a negative index throws from the array access instead.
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
    // For example, a full vector of 100 with increment 100 grows to 201 slots.
    if (_cap < minCapacity) {
      Constraint[] old = _array;
      _cap = minCapacity + _inc;
      _array = new Constraint[_cap];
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
    return new PxCnstVectorEnumerator(this);
  }

  public final Constraint firstElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return _array[0];
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(Constraint element) {
    return indexOf(element, 0);
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(Constraint element, int index) {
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
  public final void insertElementAt(Constraint obj, int index) 
    throws ArrayIndexOutOfBoundsException {
    // index may equal size(), which appends.
    if (index >= _size+1) {
      throw new ArrayIndexOutOfBoundsException(
               index + " >= " + (_size+1));
    }
    ensureCapacity(_size+1);
    // arraycopy copes with the overlap when the tail shifts right by one.
    System.arraycopy(_array, index, _array, index+1, _size-index);
    _array[index] = obj;
    _size++;
  }

  public final boolean isEmpty() {
    return _size == 0;
  }

  public final Constraint lastElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(_size-1);
  }

  /**
   * Search for an element and return its index.
   */
  public final int lastIndexOf(Constraint element, int index) {
    // index is exclusive; the search starts at index-1.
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
  public final int lastIndexOf(Constraint element) {
    return lastIndexOf(element, _size);
  }

  public final void removeAllElements() {
    // The slots still reference their old Constraints, so those objects stay reachable until they
    // are overwritten.
    _size = 0;
  }

  /**
   * Remove the first occurrence of the argument. If the argument is not in 
   * the vector return false otherwise just call removeElementAt and then 
   * return true.
   */
  public final boolean removeElement(Constraint element) {
    // Removes the first occurrence found by identity, scanning twice.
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
    // Every removal copies the whole backing array.
    Constraint[] old = cloneArray();
    for (int i=index; i<_size-1; i++) {
      _array[i] = old[i+1];
    }
    _size--;
  }

  /**
	Behaves like the array store.
	*/
  public final void setElementAt(Constraint value, int index) 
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
    // When shrinking, slots above the new size keep their old references.
    ensureCapacity(size);
    _size = size;
  }

  /**
   * Set the size of the vector and fill every element with val.
   */
  public final void setSize(int size, Constraint val) {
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
    Constraint[] old = _array;
    _array = new Constraint[_size];
    _cap = _size;
    for (int i=0; i<_size; i++) {
      _array[i] = old[i];
    }
  }

  public final void addElementIfNew(Constraint obj) {
    if (!contains(obj)) {
      addElement(obj);
    }
  }

  /**
	Append another vector's elements from the first to one before the second arg.
	*/
  public final void append(PxCnstVector other,  int first, int last) {
      // last is exclusive and is checked against other.size() by elementAt.
      for (int i=first; i<last; i++) {
        addElement(other.elementAt(i));
      }
    }

  /**
   * This overload compares elements by identity and is not used by equals(Object).
   */
  public final boolean equals(PxCnstVector other) {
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
  public final void prepend(Constraint c) {
    ensureCapacity(_size+1);
    // The copy runs top-down so that each element moves before it is overwritten.
    for (int i=_size-1; i>=0; i--) {
      _array[i+1] = _array[i];
    }
    _array[0] = c;
    _size++;
  }

  /**Copy the others values array into this one.  Repeat its size too.*/
  public final void copyArray(PxCnstVector other) {
    // This copy goes through elementAt, which checks bounds against other.
    setSize(other.size());
    for (int i=0; i<this._size; i++) {
      this._array[i] = other.elementAt(i);
    }
  }
}
