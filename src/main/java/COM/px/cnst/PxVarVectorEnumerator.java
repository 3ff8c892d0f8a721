/*
 * Walks a PxVarVector from index 0 and returns its Var references as they stand at each call,
 * reading the vector's _size and _array directly.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class PxVarVectorEnumerator implements Enumeration
{
  PxVarVectorEnumerator(PxVarVector v)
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
    // Takes the vector's monitor so the bound check and the read happen together.
    synchronized (this.vector)
    {
      if (this.count < this.vector._size) {
        return this.vector._array[(this.count++)];
      }
    }
    throw new NoSuchElementException("PxVarVectorEnumerator");
  }
  
  PxVarVector vector;
  int count;
}
