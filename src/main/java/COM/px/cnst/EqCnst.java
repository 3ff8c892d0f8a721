package COM.px.cnst;

/**
  * Equality constraint expresses the equality relation between two vars
  * x and y. It is satisfied if and only if x equals y.  If either one of
  * x or y is instantiated, the Eq constraint behaves like ==(value) on
  * the other.
  */
final class EqCnst extends CmpCnst {

  public EqCnst(Var var1, int value) {
    super("==", var1, value);
    numct--;
  }

  public EqCnst(Var var1, Var var2) {
    super("==", var1, var2);
  }

  public EqCnst(Var var1, Var var2, int value) {
    super("==", var1, var2, value);
  }

  public void post() throws FailException {
    // With no second var, _var1 is bound to _value and no actions are registered.
    if (_var2 == null) {
      _var1.setValue(_value, this);
    }
    else {
      _var1.addValueAction(this);
      _var2.addValueAction(this);
      _var1.addRangeAction(this);
      _var2.addRangeAction(this);
      _var1.addDomainAction(this);
      _var2.addDomainAction(this);
    }
  }

  public void propagate() throws FailException {
    if (_var2 != null) {
      if (_var1.cbound && _var2.cbound) {
        // Nothing to do, will be checked in isSatisfied.
      }
      else if (_var1.cbound) {
        _var2.setValue(_var1.cmin, this);
      }
      else if (_var2.cbound) {
        _var1.setValue(_var2.cmin, this);
      }
      else {
        /* customary propagator */
        int lower = Math.max(_var1.cmin, _var2.cmin);
        int upper = Math.min(_var1.cmax, _var2.cmax);
        if (_var1.cmin != lower || _var1.cmax != upper) {
          _var1.setRange(lower, upper, this);
        }
        if (_var2.cmin != lower || _var2.cmax != upper) {
          _var2.setRange(lower, upper, this);
        }
        // Holes are copied only when the source has removed values, as Domain.intersectDomain
        // requires.
        if (_var2.valuesRemoved()) {
          _var1.intersectDomain(_var2, 0, this);
        }
        // This runs after _var1 may have gained holes from _var2, so those holes reach _var2 too.
        if (_var1.valuesRemoved()) {
          _var2.intersectDomain(_var1, 0, this);
        }
      }
    }
  }

  public boolean isViolated() {
    if (_var2 == null) {
      return (_var1.cbound && _var1.cmin != _value);
    }
    return (_var1.cbound && _var2.cbound && _var1.cmin != _var2.cmin);
  }

  public boolean isSatisfied() {
    if (_var2 == null) {
      return (_var1.cbound && _var1.cmin == _value);
    }
    return (_var1.cbound && _var2.cbound && _var1.cmin == _var2.cmin);
  }

  public Constraint not() throws JSolverException {
    return new NotEqCnst(_var1, _var2, _value);
  }
}
