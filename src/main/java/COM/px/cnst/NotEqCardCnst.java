/*
 * Keeps the count of a vector's variables taking a value different from a given cardinality. post
 * fails at once if the constraint is already violated, otherwise it registers for value events on
 * every variable. propagate prunes or fails once the counts allow it.
 */
package COM.px.cnst;

class NotEqCardCnst extends CardCnst {
	NotEqCardCnst(VarVector vars, int val, int card) {
		super(vars, val, card, "not equal cardinality");
	}

	public void post() throws FailException {
		if (isViolated())
			Solver.fail(this);
		else {
			for (int i = 0; i < _vars.size(); ++i)
				_vars.elementAt(i).addValueAction(this);
		}
	}

	public void propagate() throws FailException {
		int numChoices = numChoices();
		// Example: card 3, numChoices 3, two of them bound, so the value is removed from every
		// unbound variable whose domain still holds it.
		if ((numChoices == _card) && (numBoundChoices() == (numChoices - 1))) {
			// one choice is still unbound: remove the value from the unbound variables
			for (int i = 0; i < _vars.size(); ++i) {
				Var var = _vars.elementAt(i);
				if (!var.cbound)
					if (var.isInDomain(_value))
						var.removeValue(_value);
			}
		} else if (isViolated())
			Solver.fail(this);
	}

	public boolean isViolated() {
		return _vars.isBound() && (numBoundChoices() == _card);
	}

	public boolean isSatisfied() {
		return _vars.isBound() && (numBoundChoices() != _card);
	}

	/**
	 * The negation is the equal-cardinality constraint on the same vector, value and count.
	 */
	public Constraint not() throws JSolverException {
		return new EqCardCnst(_vars, _value, _card);
	}
}
