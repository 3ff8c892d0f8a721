/*
 * Gives every instance a sequence number from a static counter, plus an optional name, parent and
 * attached object. The constructors chain to the no-argument one, so each path takes exactly one
 * id, starting at 0. enter and leave print trace lines only while Solver.debugging is set; enter
 * leaves its line open and leave ends with a newline, so they pair up on one line.
 */
package COM.px.cnst;

abstract class PxObject
{
  protected PxObject()
  {
    this.id = (count++);
  }
  
  protected PxObject(String name)
  {
    this();
    this.name = name;
  }
  
  protected PxObject(PxObject parent)
  {
    this();
    this.parent = parent;
  }
  
  protected PxObject(String name, PxObject parent)
  {
    this(name);
    this.parent = parent;
  }
  
  static final void enter(String method, String msg)
  {
    if (Solver.debugging) {
      System.out.print("  " + method + ": " + msg);
    }
  }
  
  static final void leave(String method, String msg)
  {
    if (Solver.debugging) {
      System.out.println("  -> " + method + ": " + msg);
    }
  }
  
  public final int getId()
  {
    return this.id;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final PxObject getParent()
  {
    return this.parent;
  }
  
  public final void setParent(PxObject parent)
  {
    this.parent = parent;
  }
  
  public final Object getObject()
  {
    return this.object;
  }
  
  public final void setObject(Object object)
  {
    this.object = object;
  }
  
  int id = 0;
  String name = null;
  PxObject parent = null;
  private Object object = null;
  private static int count = 0;
}
