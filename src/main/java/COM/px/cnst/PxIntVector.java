/*
 * Keeps a growable list of ints in an array: the first _size slots hold the elements and _cap is
 * the allocated length. Every operation that adds an element first calls ensureCapacity, which
 * reallocates to the requested size plus _inc and copies the live prefix. Removals shift later
 * elements left and lower _size without clearing the freed slots. PxIntVectorEnumerator reads
 * _size and _array directly, so those package fields must stay consistent with each other.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An auto-resizable array that contains ints.
 */
public class PxIntVector implements Cloneable
{
  /**
   * Allocates exactly initialCapacity slots; _inc keeps its field default of 100 because field
   * initializers run before this body.
   */
  public PxIntVector(int initialCapacity)
  {
    this._size = 0;
    this._cap = initialCapacity;
    this._array = new int[this._cap];
  }
  
  public PxIntVector(int initialCapacity, int increment)
  {
    this(initialCapacity);
    this._inc = increment;
  }
  
  public PxIntVector()
  {
    this(100);
  }
  
  public final void addElement(int element)
  {
    ensureCapacity(this._size + 1);
    this._array[(this._size++)] = element;
  }
  
  public final int capacity()
  {
    return this._array.length;
  }
  
  @Override
  public Object clone()
  {
    try
    {
      PxIntVector v = (PxIntVector)super.clone();
      // Gives the copy its own array of _cap slots holding the first _size elements, so later
      // writes to either vector do not reach the other.
      if (this._cap > 0)
      {
        v._array = new int[this._cap];
        System.arraycopy(this._array, 0, v._array, 0, this._size);
      }
      return v;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }
  
  /**
   * Returns a fresh array of length _cap with the live elements copied; removeElementAt reads from
   * it while it overwrites _array.
   */
  final int[] cloneArray()
  {
    int[] anArray = new int[this._cap];
    for (int i = 0; i < this._size; i++) {
      anArray[i] = this._array[i];
    }
    return anArray;
  }
  
  public final boolean contains(int element)
  {
    for (int i = 0; i < this._size; i++) {
      if (this._array[i] == element) {
        return true;
      }
    }
    return false;
  }
  
  public final synchronized void copyInto(Object[] a)
  {
    int i = this._size;
    // Fills a from index _size - 1 down to 0, boxing each int; a needs at least _size slots or the
    // first store throws.
    while (i-- > 0) {
      a[i] = new Integer(this._array[i]);
    }
  }
  
  public final int elementAt(int index)
    throws ArrayIndexOutOfBoundsException
  {
    // Only the upper bound is checked here; a negative index still fails with
    // ArrayIndexOutOfBoundsException from the array access itself.
    if (index >= this._size) {
      throw new ArrayIndexOutOfBoundsException("elementAt " + index + " " + this);
    }
    return this._array[index];
  }
  
  public final void ensureCapacity(int newCapacity)
  {
    if (this._cap < newCapacity)
    {
      int[] temp = this._array;
      // Grows to the request plus the increment rather than doubling: with _cap 10 and a request
      // of 11, the new capacity is 111. Only the first _size entries are copied, so the remaining
      // slots start at zero.
      this._cap = (newCapacity + this._inc);
      this._array = new int[this._cap];
      if (temp != null) {
        for (int i = 0; i < this._size; i++) {
          this._array[i] = temp[i];
        }
      }
    }
  }
  
  public final synchronized Enumeration elements()
  {
    return new PxIntVectorEnumerator(this);
  }
  
  public final int firstElement()
    throws NoSuchElementException
  {
    if (this._size == 0) {
      throw new NoSuchElementException();
    }
    return this._array[0];
  }
  
  public final int indexOf(int element)
  {
    return indexOf(element, 0);
  }
  
  public final int indexOf(int element, int index)
  {
    for (int i = index; i < this._size; i++) {
      if (this._array[i] == element) {
        return i;
      }
    }
    return -1;
  }
  
  public final void insertElementAt(int element, int index)
    throws ArrayIndexOutOfBoundsException
  {
    // index may equal _size, which appends; for size 3, index 3 is accepted and index 4 throws
    // with the message 4 >= 4.
    if (index >= this._size + 1) {
      throw new ArrayIndexOutOfBoundsException(index + " >= " + (this._size + 1));
    }
    ensureCapacity(this._size + 1);
    // Shifts the tail right by one before the write; arraycopy handles the overlapping source and
    // destination.
    System.arraycopy(this._array, index, this._array, index + 1, this._size - index);
    
    this._array[index] = element;
    this._size += 1;
  }
  
  public final boolean isEmpty()
  {
    return this._size == 0;
  }
  
  public final int lastElement()
    throws NoSuchElementException
  {
    if (this._size == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(this._size - 1);
  }
  
  public final int lastIndexOf(int element, int index)
  {
    // Searches only positions below index, so index itself is excluded; lastIndexOf(element)
    // passes _size to cover every element.
    for (int i = index - 1; i >= 0; i--) {
      if (this._array[i] == element) {
        return i;
      }
    }
    return -1;
  }
  
  public final int lastIndexOf(int element)
  {
    return lastIndexOf(element, this._size);
  }
  
  public final void removeAllElements()
  {
    // Only resets the count; the old values stay in the array and can reappear through setSize
    // with a larger size.
    this._size = 0;
  }
  
  public final boolean removeElement(int element)
  {
    if (contains(element))
    {
      // Removes only the first match, found by a second scan after contains.
      removeElementAt(indexOf(element));
      return true;
    }
    return false;
  }
  
  public final void removeElementAt(int index)
    throws ArrayIndexOutOfBoundsException
  {
    if (index >= this._size) {
      throw new ArrayIndexOutOfBoundsException("removeElementAt " + index + " " + this);
    }
    // Shifts from a full copy of the array, so each step reads an unmodified value: removing index
    // 1 from [4 7 9] leaves [4 9] with _size 2.
    int[] old = cloneArray();
    for (int i = index; i < this._size - 1; i++) {
      this._array[i] = old[(i + 1)];
    }
    this._size -= 1;
  }
  
  public final void setElementAt(int element, int index)
    throws ArrayIndexOutOfBoundsException
  {
    if (index >= this._size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    this._array[index] = element;
  }
  
  public final void setSize(int newSize)
  {
    // Shrinking just lowers _size; growing exposes slots holding zero after a reallocation, or
    // values left there by earlier removals.
    ensureCapacity(newSize);
    this._size = newSize;
  }
  
  public final void setSize(int newSize, int element)
  {
    ensureCapacity(newSize);
    this._size = newSize;
    for (int i = 0; i < this._size; i++) {
      this._array[i] = element;
    }
  }
  
  public final int size()
  {
    return this._size;
  }
  
  @Override
  public String toString()
  {
    StringBuffer out = new StringBuffer();
    out.append("[");
    if (this._size != 0)
    {
      // Joins elements with single spaces and no trailing space, giving [1 2 3]; an empty vector
      // prints [].
      for (int i = 0; i < this._size - 1; i++) {
        out.append(this._array[i] + " ");
      }
      out.append(this._array[(this._size - 1)]);
    }
    out.append("]");
    return out.toString();
  }
  
  public final void trimToSize()
  {
    int[] old = this._array;
    // Reallocates to exactly _size slots, so the next addElement grows to _size + 1 + _inc.
    this._array = new int[this._size];
    this._cap = this._size;
    for (int i = 0; i < this._size; i++) {
      this._array[i] = old[i];
    }
  }
  
  public final void addElementIfNew(int element)
  {
    if (!contains(element)) {
      addElement(element);
    }
  }
  
  /**
   * startIndex is inclusive and endIndex exclusive; elementAt throws if endIndex exceeds v.size().
   */
  public final void append(PxIntVector v, int startIndex, int endIndex)
  {
    for (int i = startIndex; i < endIndex; i++) {
      addElement(v.elementAt(i));
    }
  }
  
  /**
   * Overloads rather than overrides Object.equals, so it only runs when the argument's static type
   * is PxIntVector; vectors with the same elements in the same order are equal whatever their
   * capacities.
   */
  public final boolean equals(PxIntVector v)
  {
    if (this._size != v._size) {
      return false;
    }
    for (int i = 0; i < this._size; i++) {
      if (this._array[i] != v.elementAt(i)) {
        return false;
      }
    }
    return true;
  }
  
  public final int pop()
    throws NoSuchElementException
  {
    if (this._size == 0) {
      throw new NoSuchElementException();
    }
    int ret = elementAt(this._size - 1);
    // setSize with a smaller value never reallocates, so this only lowers _size.
    setSize(this._size - 1);
    return ret;
  }
  
  public final void prepend(int element)
  {
    ensureCapacity(this._size + 1);
    // Moves elements from the end backwards so each value is copied before its slot is
    // overwritten.
    for (int i = this._size - 1; i >= 0; i--) {
      this._array[(i + 1)] = this._array[i];
    }
    this._array[0] = element;
    this._size += 1;
  }
  
  public final void copyArray(PxIntVector v)
  {
    // Resizes to v's size and then overwrites every live slot with v's elements.
    setSize(v.size());
    for (int i = 0; i < this._size; i++) {
      this._array[i] = v.elementAt(i);
    }
  }
  
  /**
   * _cap is the allocated length that ensureCapacity compares against; _inc is the number of extra
   * slots added on each growth.
   */
  private int _cap = 100;
  private int _inc = 100;
  
  int _size = 0;
  
  int[] _array = null;
}
