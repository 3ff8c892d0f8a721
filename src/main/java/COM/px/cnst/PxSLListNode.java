/*
 * Node of PxSLList holding one object reference and the next node, with a null next ending a
 * chain.
 */
package COM.px.cnst;

final class PxSLListNode
  implements Cloneable
{
  PxSLListNode(Object obj, PxSLListNode node)
  {
    this.obj = obj;
    this.next = node;
  }
  
  PxSLListNode next = null;
  
  Object obj = null;
}
