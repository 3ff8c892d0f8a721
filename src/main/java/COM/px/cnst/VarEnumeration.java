package COM.px.cnst;

import java.util.Enumeration;

/**
 * This class provides an enumeration to all values in a variable's domain.
 */
public final class VarEnumeration implements Enumeration
{
  /**
   * Starts one below the minimum so the first nextElement returns the minimum itself.
   */
  VarEnumeration(Var var) { _current = (_var=var).cmin - 1; }

  /**
   * Return true if the enumeration has more elements.
   */
  public boolean hasMoreElements() { return _var.hasMoreElements(_current); }

  /**
   * Return the next element in the enumeration (as an Integer to conform to the Java Enumeration definition).
   */
  public Object nextElement() { return new Integer(_current = _var.nextElement(_current)); }

  /**
   * Return the next element in the enumeration.
   */
  public int nextInt() { return (_current = _var.nextElement(_current)); }

  private Var _var = null;      // reference to the variable being enumerated
  private int _current;         // value currently being enumerated
}
