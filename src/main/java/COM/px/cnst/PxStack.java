/*
 * Last-in first-out stack on PxSLList: push adds at the head and pop removes from the head,
 * returning null when empty. main pushes 5, 10 and 15, pops 15 and 10, then pushes 20 and 30,
 * ending with [30,20,5].
 */
package COM.px.cnst;

public final class PxStack extends PxSLList
{
  final void push(Object obj)
  {
    addToHead(obj);
  }
  
  final Object pop()
  {
    return removeFromHead();
  }
  
  public static void main(String[] args)
  {
    PxStack s = new PxStack();
    System.out.println(s);
    s.push(new Integer(5));
    s.push(new Integer(10));
    s.push(new Integer(15));
    System.out.println(s);
    System.out.println(s.pop()); System.out.println(s.pop());
    System.out.println(s);
    s.push(new Integer(20)); s.push(new Integer(30));
    System.out.println(s);
  }
}
