/*
 * Walks a PxBoolVector from index zero, boxing each boolean as a Boolean and reading the vector's
 * size afresh on each call.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
   Enumerator for PxBoolVector.
   */
final class PxBoolVectorEnumerator implements Enumeration {
    PxBoolVector vector;
    int count;

    PxBoolVectorEnumerator(PxBoolVector vector) {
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
                return (new Boolean(vector._array[count++]));
              }
          }
        throw new NoSuchElementException("PxBoolVectorEnumerator");
      }
  }
