/*
 * Conjunction of two constraints, each read through the 0/1 value of its variable: post registers
 * this operator on both sides' variables, and propagate settles the conjunction once a side is
 * decided.
 */
package COM.px.cnst;

final class AndOp extends BinaryOperator {

  // Constructors

  public AndOp(Constraint ct1,
               Constraint ct2) {
    super("&&",ct1,ct2);
  }

  public void post() {
    _ct1.metaPost(this);
    _ct2.metaPost(this);
  }

  public void propagate() throws FailException {
    if (Solver.debugging) {
      System.out.println("propagating AndOp " + _ct1.var.cbound + " "
                         + _ct2.var.cbound);
    }

    // Either side bound to 0 is enough to make the conjunction false, whatever the other side
    // holds.
    if (_ct1.var.cbound && _ct1.var.cmin==0) {
      this.setFalse(this);
    }
    
    if (_ct2.var.cbound && _ct2.var.cmin==0) {
      this.setFalse(this);
    }

    // Both sides bound to 1 make the conjunction true.
    if (_ct1.var.cbound && _ct1.var.cmin==1
        && _ct2.var.cbound && _ct2.var.cmin==1) {
      this.setTrue(this);
    }
  }
    
  public boolean isViolated() { 
    return _ct1.isViolated() || _ct2.isViolated();
  }

  /**
   * Satisfied only when both sides are satisfied.
   */
  public boolean isSatisfied() {
    return _ct1.isSatisfied() && _ct2.isSatisfied();
  }

}
