/*
 * Enforces the cardinality rule through numChoices(), compared with _card by both post and
 * propagate. If the two are equal, each unbound variable that can still take _value is set to it.
 * If fewer, the solver fails. Only post registers the constraint on the variables, and only when
 * there are more choices than needed; propagate also fails once numBoundChoices() exceeds _card.
 */
package COM.px.cnst;

/**
  * Equal cardinality constraint: the number of variables having val as
  * their assigned value has to equal the given cardinality.
  */
class EqCardCnst extends CardCnst {

  EqCardCnst(VarVector vars, int val, int card) {
    super(vars, val, card, "equal cardinality");
  }

  public void post() throws FailException {
    int size = numChoices();
    // Example: with _card 2 and exactly 2 choices left, both must take _value.
    if (size == _card) {
      for (int i = 0; i < _vars.size(); i++) {
        Var var = _vars.elementAt(i);
        if (!var.cbound && var.isInDomain(_value)) {
          var.setValue(_value);
        }
      }
    }
    else if (size < _card) {
      Solver.fail(this);
    }
    else {
      // Registers a value action on each variable so propagate runs as they change.
      for (int i = 0; i < _vars.size(); i++) {
        Var var = _vars.elementAt(i);
        var.addValueAction(this);
      }
    }
  }

  public void propagate() throws FailException {
    int size = numChoices();
    if (size == _card) {
      for (int i = 0; i < _vars.size(); i++) {
        Var var = _vars.elementAt(i);
        if (!var.cbound && var.isInDomain(_value)) {
          var.setValue(_value);
        }
      }
    }
    else if (size < _card) {
      Solver.fail(this);
    }

    if (numBoundChoices() > _card) {
      Solver.fail(this);
    }
  }

  public boolean isViolated() {
    return (numChoices() < _card);
  }

  public boolean isSatisfied() {
    return (_vars.isBound() && numBoundChoices() == _card);
  }

  public Constraint not() throws JSolverException {
    return new NotEqCardCnst(_vars, _value, _card);
  }
}
