/*
 * Keeps a growable list of Var references in an array: the first _size slots are live, _cap is the
 * allocated length, and each growth reserves the request plus _inc. Lookups and equality compare
 * references with ==, so two distinct Var objects never match each other. Removals shift later
 * elements left and lower _size without clearing the freed slots, which keep their references.
 * PxVarVectorEnumerator reads _size and _array directly.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An auto-resizable array that contains Var objects.
 */
public class PxVarVector implements Cloneable
{
  /**
   * Allocates exactly initialCapacity null slots; _inc stays at its field default of 100 unless
   * the two-argument constructor sets it.
   */
  public PxVarVector(int initialCapacity)
  {
    this._size = 0;
    this._cap = initialCapacity;
    this._array = new Var[this._cap];
  }
  
  public PxVarVector(int initialCapacity, int increment)
  {
    this(initialCapacity);
    this._inc = increment;
  }
  
  public PxVarVector()
  {
    this(100);
  }
  
  public final void addElement(Var obj)
  {
    ensureCapacity(this._size + 1);
    this._array[(this._size++)] = obj;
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
      PxVarVector v = (PxVarVector)super.clone();
      // The copy gets its own array but the same Var objects, so replacing an element in one
      // vector leaves the other alone while changes inside a Var are seen by both.
      if (this._cap > 0)
      {
        v._array = new Var[this._cap];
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
   * Fresh array of length _cap holding the live references, read by removeElementAt while it
   * rewrites _array.
   */
  final Var[] cloneArray()
  {
    Var[] anArray = new Var[this._cap];
    for (int i = 0; i < this._size; i++) {
      anArray[i] = this._array[i];
    }
    return anArray;
  }
  
  public final boolean contains(Var obj)
  {
    for (int i = 0; i < this._size; i++) {
      if (this._array[i] == obj) {
        return true;
      }
    }
    return false;
  }
  
  public final synchronized void copyInto(Object[] a)
  {
    int i = this._size;
    // Copies references without boxing, last to first; a needs at least _size slots.
    while (i-- > 0) {
      a[i] = this._array[i];
    }
  }
  
  public final Var elementAt(int index)
    throws ArrayIndexOutOfBoundsException
  {
    // A negative index passes this check and fails at the array access with the same exception
    // type.
    if (index >= this._size) {
      throw new ArrayIndexOutOfBoundsException("elementAt " + index + " " + this);
    }
    return this._array[index];
  }
  
  public final void ensureCapacity(int newCapacity)
  {
    if (this._cap < newCapacity)
    {
      Var[] temp = this._array;
      // With _cap 100 and a request of 101 the array grows to 201; only the first _size references
      // are carried over and the rest start null.
      this._cap = (newCapacity + this._inc);
      this._array = new Var[this._cap];
      if (temp != null) {
        for (int i = 0; i < this._size; i++) {
          this._array[i] = temp[i];
        }
      }
    }
  }
  
  public final synchronized Enumeration elements()
  {
    return new PxVarVectorEnumerator(this);
  }
  
  public final Var firstElement()
    throws NoSuchElementException
  {
    if (this._size == 0) {
      throw new NoSuchElementException();
    }
    return this._array[0];
  }
  
  public final int indexOf(Var obj)
  {
    return indexOf(obj, 0);
  }
  
  public final int indexOf(Var obj, int index)
  {
    for (int i = index; i < this._size; i++) {
      if (this._array[i] == obj) {
        return i;
      }
    }
    return -1;
  }
  
  public final void insertElementAt(Var obj, int index)
    throws ArrayIndexOutOfBoundsException
  {
    // Accepts index == _size as an append; anything larger throws.
    if (index >= this._size + 1) {
      throw new ArrayIndexOutOfBoundsException(index + " >= " + (this._size + 1));
    }
    ensureCapacity(this._size + 1);
    // Opens a gap at index by shifting the tail right by one.
    System.arraycopy(this._array, index, this._array, index + 1, this._size - index);
    
    this._array[index] = obj;
    this._size += 1;
  }
  
  public final boolean isEmpty()
  {
    return this._size == 0;
  }
  
  public final Var lastElement()
    throws NoSuchElementException
  {
    if (this._size == 0) {
      throw new NoSuchElementException();
    }
    return elementAt(this._size - 1);
  }
  
  public final int lastIndexOf(Var obj, int index)
  {
    // Scans downward from index - 1, so the starting index is excluded.
    for (int i = index - 1; i >= 0; i--) {
      if (this._array[i] == obj) {
        return i;
      }
    }
    return -1;
  }
  
  public final int lastIndexOf(Var obj)
  {
    return lastIndexOf(obj, this._size);
  }
  
  public final void removeAllElements()
  {
    // Resets the count only; the array still holds the old Var references.
    this._size = 0;
  }
  
  public final boolean removeElement(Var obj)
  {
    if (contains(obj))
    {
      removeElementAt(indexOf(obj));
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
    // Each step reads the unshifted value from the copy: removing index 0 from [a b c] leaves [b
    // c].
    Var[] old = cloneArray();
    for (int i = index; i < this._size - 1; i++) {
      this._array[i] = old[(i + 1)];
    }
    this._size -= 1;
  }
  
  public final void setElementAt(Var obj, int index)
    throws ArrayIndexOutOfBoundsException
  {
    if (index >= this._size) {
      throw new ArrayIndexOutOfBoundsException();
    }
    this._array[index] = obj;
  }
  
  public final void setSize(int newSize)
  {
    // Growing past the old size exposes null after a reallocation, or references left over from
    // earlier removals.
    ensureCapacity(newSize);
    this._size = newSize;
  }
  
  public final void setSize(int newSize, Var obj)
  {
    ensureCapacity(newSize);
    this._size = newSize;
    for (int i = 0; i < this._size; i++) {
      this._array[i] = obj;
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
      // Elements are separated by single spaces using each Var's toString, giving [x y], or []
      // when empty.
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
    Var[] old = this._array;
    // Capacity becomes exactly _size, so the next add reallocates.
    this._array = new Var[this._size];
    this._cap = this._size;
    for (int i = 0; i < this._size; i++) {
      this._array[i] = old[i];
    }
  }
  
  public final void addElementIfNew(Var o)
  {
    // Runs a linear identity scan first, so a Var already present is not added twice.
    if (!contains(o)) {
      addElement(o);
    }
  }
  
  public final void append(PxVarVector v, int startIndex, int endIndex)
  {
    for (int i = startIndex; i < endIndex; i++) {
      addElement(v.elementAt(i));
    }
  }
  
  /**
   * Overloads equals and is chosen only when the argument's static type is PxVarVector; it
   * requires the same size and the same Var object at each index.
   */
  public final boolean equals(PxVarVector v)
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
  
  public final void prepend(Var o)
  {
    ensureCapacity(this._size + 1);
    // Copies from the end toward the front so no reference is overwritten before it moves.
    for (int i = this._size - 1; i >= 0; i--) {
      this._array[(i + 1)] = this._array[i];
    }
    this._array[0] = o;
    this._size += 1;
  }
  
  public final void copyArray(PxVarVector v)
  {
    // Sizes this vector to v and copies v's references over the previous contents.
    setSize(v.size());
    for (int i = 0; i < this._size; i++) {
      this._array[i] = v.elementAt(i);
    }
  }
  
  private int _cap = 100;
  private int _inc = 100;
  
  int _size = 0;
  
  Var[] _array = null;
}
