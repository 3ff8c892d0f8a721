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
    _ct1.addTrueAction(this);
    _ct1.addFalseAction(this);
    _ct2.addTrueAction(this);
    _ct2.addFalseAction(this);
  }

  public void propagate() throws FailException {
    // Each constraint's truth value is its var, 0 or 1; once one is bound, the other is forced to
    // match.
    if (((Constraint) _ct1).var.cbound) {
      if (((Constraint) _ct2).var.cbound) {
        // Nothing to do, will be checked in isSatisfied.
      }
      else {
        if (((Constraint) _ct1).var.cmin == 1)
          _ct2.setTrue();
        else // == 0
          _ct2.setFalse();
      }
    }
    else if (((Constraint) _ct2).var.cbound) {
      if (((Constraint) _ct2).var.cmin == 1)
        _ct1.setTrue();
      else // == 0
        _ct1.setFalse();
    }
  }

  public boolean isViolated() {
    // Violated only when both are bound with different truth values.
    return (((Constraint) _ct1).var.cbound && ((Constraint) _ct2).var.cbound &&
            ((((Constraint) _ct1).var.cmin == 1 && ((Constraint) _ct2).var.cmin == 0) ||
             (((Constraint) _ct1).var.cmin == 0 && ((Constraint) _ct2).var.cmin == 1)));
  }

  public boolean isSatisfied() {
    return (((Constraint) _ct1).var.cbound && ((Constraint) _ct2).var.cbound &&
            ((((Constraint) _ct1).var.cmin == 1 && ((Constraint) _ct2).var.cmin == 1) ||
             (((Constraint) _ct1).var.cmin == 0 && ((Constraint) _ct2).var.cmin == 0)));
  }
}
