/*
 * First-in first-out queue on PxSLList: enqueue appends at the tail and dequeue removes from the
 * head, returning null when empty. main enqueues 5, 10 and 15, dequeues 5 and 10, then adds 20 and
 * 30, ending with [15,20,30].
 */
package COM.px.cnst;

public final class PxQueue extends PxSLList
{
  final void enqueue(Object obj)
  {
    addToTail(obj);
  }
  
  final Object dequeue()
  {
    return removeFromHead();
  }
  
  public static void main(String[] args)
  {
    PxQueue s = new PxQueue();
    System.out.println(s);
    s.enqueue(new Integer(5));
    s.enqueue(new Integer(10));
    s.enqueue(new Integer(15));
    System.out.println(s);
    System.out.println(s.dequeue()); System.out.println(s.dequeue());
    System.out.println(s);
    s.enqueue(new Integer(20)); s.enqueue(new Integer(30));
    System.out.println(s);
  }
}
