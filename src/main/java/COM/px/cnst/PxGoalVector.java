package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
    Like Vector but for Goals.
*/
public class PxGoalVector implements Cloneable {
  /**
   * capacity, and increment.
   */
  private int         _cap = 100;
  /**
   * Growth adds this increment to the requested size, not a multiple of it.
   */
  private int         _inc = 100; 

  /**
   * actual number of elements
   */
  int                 _size = 0;

  /**
   * the vector
   */
  Goal[]              _array = null;  

  /**
   * Create a vector with the given capacity.
   */
  public PxGoalVector(int capacity) {
    // A negative capacity makes the allocation throw.
    _cap = capacity;
    _array = new Goal[_cap];
  }

  /**
   * Create a vector with the given capacity and increment.
   */
  public PxGoalVector(int capacity, int increment) {
    this(capacity);
    _inc = increment;
  }

  /**
   * default constructor
   */
public PxGoalVector() {
    this(100);
  }

  /**
	Append an element to the end of the vector.
	*/
  public final void addElement(Goal element) {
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
      PxGoalVector r = (PxGoalVector) super.clone();
      // This is a shallow copy: the Goals themselves are shared.
      if (_cap > 0) {
        r._array = new Goal[_cap];
        System.arraycopy(_array, 0, r._array, 0, _size);
      }
      return r;
    }
    catch (CloneNotSupportedException e) {
      throw new InternalError();
    }
  }

  final Goal[] cloneArray() {
    Goal[] r = new Goal[_cap];
    for (int i=0; i<_size; i++) {
      r[i] = _array[i];
    }
    return r;
  }

  /**
	Tells if the argument is in the vector.
	*/
  public final boolean contains(Goal element) {
    for (int i=0; i<_size; i++) {
      // Matching is by reference identity.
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
  public final Goal elementAt(int index) 
    throws ArrayIndexOutOfBoundsException {
      // A negative index bypasses this check and fails on the array access.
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
    // For example, 100 full with increment 100 grows to 201 slots.
    if (_cap < minCapacity) {
      Goal[] old = _array;
      _cap = minCapacity + _inc;
      _array = new Goal[_cap];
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
    return new PxGoalVectorEnumerator(this);
  }

  public final Goal firstElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return _array[0];
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(Goal element) {
    return indexOf(element, 0);
  }

  /**
   * Search for an element and return its index.
   */
  public final int indexOf(Goal element, int index) {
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
  public final void insertElementAt(Goal obj, int index) 
    throws ArrayIndexOutOfBoundsException {
    // index may equal size(), which appends.
    if (index >= _size+1) {
      throw new ArrayIndexOutOfBoundsException(
               index + " >= " + (_size+1));
    }
    ensureCapacity(_size+1);
    System.arraycopy(_array, index, _array, index+1, _size-index);
    _array[index] = obj;
    _size++;
  }

  public final boolean isEmpty() {
    return _size == 0;
  }

  public final Goal lastElement() throws NoSuchElementException {
    if (_size == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(_size-1);
  }

  /**
   * Search for an element and return its index.
   */
  public final int lastIndexOf(Goal element, int index) {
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
  public final int lastIndexOf(Goal element) {
    return lastIndexOf(element, _size);
  }

  public final void removeAllElements() {
    // Old Goal references stay in the array until they are overwritten.
    _size = 0;
  }

  /**
   * Remove the first occurrence of the argument. If the argument is not in 
   * the vector return false otherwise just call removeElementAt and then 
   * return true.
   */
  public final boolean removeElement(Goal element) {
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
    // Each removal copies the whole capacity.
    Goal[] old = cloneArray();
    for (int i=index; i<_size-1; i++) {
      _array[i] = old[i+1];
    }
    _size--;
  }

  /**
	Behaves like the array store.
	*/
  public final void setElementAt(Goal value, int index) 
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
    // When shrinking, slots above the new size keep their old Goal references.
    ensureCapacity(size);
    _size = size;
  }

  /**
   * Set the size of the vector and fill every element with val.
   */
  public final void setSize(int size, Goal val) {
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
    if (_size > 0) {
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
    Goal[] old = _array;
    _array = new Goal[_size];
    _cap = _size;
    for (int i=0; i<_size; i++) {
      _array[i] = old[i];
    }
  }

  public final void addElementIfNew(Goal obj) {
    if (!contains(obj)) {
      addElement(obj);
    }
  }

  /**
	Append another vector's elements from the first to one before the second arg.
	*/
  public final void append(PxGoalVector other,  int first, int last) {
    // last is exclusive and is bounded by other.size() through elementAt.
    for (int i=first; i<last; i++) {
      addElement(other.elementAt(i));
    }
  }

  public final void copyArray(PxGoalVector other){
    // Values are read straight from other's array, with no bounds check; setSize has already made
    // room.
    setSize(other.size());
    for (int i=0;i<this._size;i++) {
      this._array[i] = other._array[i];
    }
  }
  
  /**
   * This overload compares by identity and does not override equals(Object).
   */
  public final boolean equals(PxGoalVector other) {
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

  public final void prepend(Goal c) {
    ensureCapacity(_size+1);
    // The copy runs top-down so that no element is overwritten before it moves.
    for (int i=_size-1; i>=0; i--) {
      _array[i+1] = _array[i];
    }
    _array[0] = c;
    _size++;
  }

  /**
   * Removes and returns the last element, so the vector works as a stack with its top at the end.
   */
  public final Goal pop() throws NoSuchElementException {
    if (_size==0) {
      throw new NoSuchElementException();
    }
    Goal r = elementAt(_size-1);
    // Shrinking keeps the popped reference in its slot, so the Goal stays reachable.
    setSize(_size-1);
    return r;
  }
}
