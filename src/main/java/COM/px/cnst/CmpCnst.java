/*
 * Base for comparisons of one variable, or two when _var2 is set, with an integer _value;
 * constructors that take constraints compare the variables returned by getVar.
 */
package COM.px.cnst;

abstract class CmpCnst extends Constraint {
  protected Var _var1;

  CmpCnst(String key,
          Var x,
          int k) {
    super(key);

    _var1 = x;
    _value = k;
  }

  CmpCnst(String key,
          Var x,
          Var y) {
    // The two-variable form starts with _value 0 unless the four-argument constructor overrides
    // it.
    this(key,x,0);
    _var2 = y;
  }

  CmpCnst(String key,
          Var x,
          Var y,
          int k) {
    this(key,x,y);
    _value = k;
  }

  CmpCnst(String key,
          Constraint ct,
          int k) {
    this(key,ct.getVar(),k);
  }

  CmpCnst(String key,
          Constraint ct1,
          Constraint ct2) {
    this(key,ct1.getVar(),ct2.getVar());
  }

  CmpCnst(String key,
          Constraint ct1,
          Constraint ct2,
          int k) {
    this(key,ct1.getVar(),ct2.getVar(),k);
  }

  // Setters

  void setValue(int k)
  {
    _value = k;
  }

  void setVar(Var x)
  {
    _var1 = x;
  }

  void setVar(Var x,
              Var y)
  {
    _var1 = x;
    _var2 = y;
  }

  // Private Members

  protected Var _var2 = null;

  /* min max of first Var */
  protected int _omin1 = 0;
  protected int _omax1 = 0;

  /* min max of second Var */
  protected int _omin2 = 0;
  protected int _omax2 = 0;

  protected int _value = 0;

  // Methodes

  public void post() throws FailException {
    // Standalone posting subscribes this constraint to range events on each variable, while
    // metaPost below subscribes the enclosing operator to value events instead.
    _var1.addRangeAction(this);
    if (!(_var2 == null))
      _var2.addRangeAction(this);
  }

  public void metaPost(Constraint ctrt) // used by operator constraints
  {
    _var1.addValueAction(ctrt);

    if (!(_var2 == null))
      _var2.addValueAction(ctrt);
  }
}
