/*
 * Walks a PxIntVector from index 0, boxing each int into an Integer; it reads the vector's live
 * _size and _array, so elements added or removed during the walk change what it returns.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class PxIntVectorEnumerator implements Enumeration
{
  PxIntVectorEnumerator(PxIntVector v)
  {
    this.vector = v;
    this.count = 0;
  }
  
  public boolean hasMoreElements()
  {
    return this.count < this.vector._size;
  }
  
  public Object nextElement()
  {
    // Holds the vector's monitor, the same one its synchronized methods use, while checking the
    // bound and reading.
    synchronized (this.vector)
    {
      if (this.count < this.vector._size) {
        return new Integer(this.vector._array[(this.count++)]);
      }
    }
    throw new NoSuchElementException("PxIntVectorEnumerator");
  }
  
  PxIntVector vector;
  int count;
}
