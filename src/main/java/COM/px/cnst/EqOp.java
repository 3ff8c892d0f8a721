package COM.px.cnst;

/**
  * Equality operator expresses the equality relation between the truth
  * values of two constraints.
  */
final class EqOp extends BinaryOperator {

  public EqOp(Constraint ct1, Constraint ct2) {
    super("==", ct1, ct2);
  }

  public void post() {
    // As for AndOp, the operands wake this operator when one of their variables is fixed.
    _ct1.metaPost(this);
    _ct2.metaPost(this);
  }

  public void propagate() throws FailException {
    // Each constraint's truth value is its var, 0 or 1; once one is bound, the other is forced to
    // match.
    if (_ct1.var.cbound) {
      if (_ct2.var.cbound) {
        // Nothing to do, will be checked in isSatisfied.
      }
      else {
        if (_ct1.var.cmin == 1)
          _ct2.setTrue();
        else // == 0
          _ct2.setFalse();
      }
    }
    else if (_ct2.var.cbound) {
      if (_ct2.var.cmin == 1)
        _ct1.setTrue();
      else // == 0
        _ct1.setFalse();
    }
  }

  public boolean isViolated() {
    // Violated only when both are decided with different truth values.
    return (_ct1.isSatisfied() && _ct2.isViolated()) ||
           (_ct1.isViolated() && _ct2.isSatisfied());
  }

  public boolean isSatisfied() {
    return (_ct1.isSatisfied() && _ct2.isSatisfied()) ||
           (_ct1.isViolated() && _ct2.isViolated());
  }

}
