/*
 * Walks a PxCnstVector from index zero, returning each stored Constraint as is and reading the
 * vector's size afresh on each call.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
   Enumerator for PxCnstVector.
   */
final class PxCnstVectorEnumerator implements Enumeration {
    PxCnstVector vector;
    int count;

    PxCnstVectorEnumerator(PxCnstVector vector) {
        this.vector = vector;
        this.count = 0;
      }

    public boolean hasMoreElements() {
        return count < vector._size;
      }

    public Object nextElement() {
        synchronized (vector) {
            // Size is rechecked under the vector's lock, so a call past the end throws.
            if (count < vector._size) {
                return (vector._array[count++]);
              }
          }
        throw new NoSuchElementException("PxCnstVectorEnumerator");
      }
  }
