/*
 * Singly linked list of object references with head and tail pointers, used as the base of PxStack
 * and PxQueue. Nodes are taken from and returned to a static free list, recycle, shared by every
 * instance, so nodes freed by one list are reused by another. Adding at either end and removing
 * from the head take constant time; removing from the tail walks from the head. Membership and
 * index lookups compare references with ==, not equals.
 */
package COM.px.cnst;

class PxSLList
  implements Cloneable
{
  void addToHead(Object obj)
  {
    // The new node points at the old head; on an empty list it also becomes the tail.
    this.head = newNode(obj, this.head);
    if (this.tail == null) {
      this.tail = this.head;
    }
  }
  
  void addToTail(Object obj)
  {
    // A tail without a head means the two pointers are out of step, so this refuses to link onto
    // it.
    if ((this.tail != null) && (this.head == null)) {
      throw new RuntimeException("  PxSLList inconsistent tail=" + this.tail + " " + "head=" + this.head);
    }
    if (this.tail != null) {
      this.tail = (this.tail.next = newNode(obj, null));
    } else {
      this.tail = (this.head = newNode(obj, null));
    }
  }
  
  public synchronized Object clone()
  {
    try
    {
      PxSLList thecopy = (PxSLList)super.clone();
      if (this.head != null)
      {
        // super.clone copies only the head and tail references, so the copy resets them and
        // rebuilds its own chain; the element objects themselves are shared.
        thecopy.head = (thecopy.tail = null);
        for (PxSLListNode n = this.head; n != null; n = n.next) {
          thecopy.addToTail(n.obj);
        }
      }
      return thecopy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError();
    }
  }
  
  public boolean contains(Object obj)
  {
    if (this.head != null) {
      for (PxSLListNode n = this.head; n != null; n = n.next) {
        if (n.obj == obj) {
          return true;
        }
      }
    }
    return false;
  }
  
  Object firstElement()
  {
    if (this.head != null) {
      return this.head.obj;
    }
    return null;
  }
  
  public final int indexOf(Object elem)
  {
    return indexOf(elem, 0);
  }
  
  public final int indexOf(Object elem, int index)
  {
    // count tracks every node's position, but matches before index are skipped: for [a,b,a],
    // indexOf(a, 1) returns 2.
    int count = 0;
    if (this.head != null) {
      for (PxSLListNode n = this.head; n != null; n = n.next)
      {
        if ((count >= index) && 
          (n.obj == elem)) {
          return count;
        }
        count++;
      }
    }
    return -1;
  }
  
  boolean isEmpty()
  {
    return this.head == null;
  }
  
  Object lastElement()
  {
    if (this.tail != null) {
      return this.tail.obj;
    }
    return null;
  }
  
  public final void removeAllElements()
  {
    if (this.head != null)
    {
      // Clears each node's reference, then splices the whole chain onto the front of recycle in
      // one step through tail.next.
      for (PxSLListNode n = this.head; n != null; n = n.next) {
        n.obj = null;
      }
      this.tail.next = recycle;
      recycle = this.head;
      this.head = null;
      this.tail = null;
    }
  }
  
  Object removeFromHead()
  {
    if (this.head != null)
    {
      Object obj = this.head.obj;
      PxSLListNode delete = this.head;
      // A single node is both head and tail, so both pointers are cleared.
      if (this.head == this.tail)
      {
        this.tail = null;
        this.head = null;
      }
      else
      {
        this.head = this.head.next;
      }
      // The object was saved first because recycleNode clears the node's obj.
      recycleNode(delete);
      return obj;
    }
    return null;
  }
  
  Object removeFromTail()
  {
    if (this.tail != null)
    {
      Object obj = this.tail.obj;
      PxSLListNode delete = this.tail;
      if (this.head == this.tail)
      {
        this.tail = null;
        this.head = null;
      }
      else
      {
        // Finds the node before the tail by walking from the head, one step per element.
        PxSLListNode second = this.head;
        while (second.next != this.tail) {
          second = second.next;
        }
        this.tail = second;
        this.tail.next = null;
      }
      recycleNode(delete);
      return obj;
    }
    return null;
  }
  
  public final int size()
  {
    int size = 0;
    if (this.head != null)
    {
      PxSLListNode n = this.head;
      while (n != null)
      {
        n = n.next;
        size++;
      }
    }
    return size;
  }
  
  public String toString()
  {
    StringBuffer out = new StringBuffer();
    out.append("[");
    if (this.head != null)
    {
      // Stops at the tail and appends it without a trailing comma, giving [5,10,15].
      for (PxSLListNode n = this.head; n != this.tail; n = n.next) {
        out.append(n.obj + ",");
      }
      out.append(this.tail.obj);
    }
    out.append("]");
    return out.toString();
  }
  
  /**
   * Reuses the first free node if there is one, otherwise allocates; either way the node gets the
   * given object and successor.
   */
  private PxSLListNode newNode(Object obj, PxSLListNode next)
  {
    if (recycle != null)
    {
      PxSLListNode node = recycle;
      recycle = recycle.next;
      node.next = next;
      node.obj = obj;
      return node;
    }
    return new PxSLListNode(obj, next);
  }
  
  private void recycleNode(PxSLListNode node)
  {
    node.obj = null;
    node.next = recycle;
    recycle = node;
  }
  
  PxSLListNode head = null;
  
  PxSLListNode tail = null;
  
  static PxSLListNode recycle = null;
  
  /**
   * After adding 10 and 5 at the head and 15 at the tail it prints [5,10,15], removes 5 and 15,
   * then shows [20,10,30].
   */
  public static void main(String[] args)
  {
    PxSLList s = new PxSLList();
    System.out.println(s);
    s.addToHead(new Integer(10)); s.addToHead(new Integer(5));
    s.addToTail(new Integer(15));
    System.out.println(s);
    System.out.println(s.removeFromHead()); System.out.println(s.removeFromTail());
    System.out.println(s);
    s.addToHead(new Integer(20)); s.addToTail(new Integer(30));
    System.out.println(s);
  }
}
