/*
 * Walks a PxVector from front to back, reading its live _size and _array on each call.
 */
package COM.px.cnst;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class PxVectorEnumerator implements Enumeration {

    PxVector vector;
    int count;

    PxVectorEnumerator(PxVector vector) {
        this.vector = vector;
        count = 0;
    }
    public boolean hasMoreElements() {
        return count < vector._size;
    }
    public Object nextElement() {
        // Locks the vector only while checking and reading one element.
        synchronized(vector) {
            if (count < vector._size)
                return vector._array[count++];
        }
        throw new NoSuchElementException("PxVectorEnumerator");
    }
}
