/*
 * Base for operators over two constraints, _ct1 and _ct2.
 */
package COM.px.cnst;

abstract class BinaryOperator extends Constraint {
  protected Constraint _ct1;

  public BinaryOperator(String key)
  {
    super(key);
  }

  public BinaryOperator(String key,
                 Constraint ct1)
  {
    super(key);
    _ct1 = ct1;
  }

  public BinaryOperator(String key,
                 Constraint ct1,
                 Constraint ct2)
  {
    this(key,ct1);
    _ct2 = ct2;
  }

  /**
   * Registers con on this operator's own variable and recursively on both operands, so any nested
   * variable getting a value wakes con.
   */
  public void metaPost(Constraint con) {
    var.addValueAction(con);
    _ct1.metaPost(con);
    _ct2.metaPost(con);
  }

  protected Constraint _ct2 = null;
}
