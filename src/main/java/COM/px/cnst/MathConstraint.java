/*
 * Base for arithmetic constraints that tie a result variable to one or two operands, or to an
 * operand and a constant. It stores the result variable and, like the operands, the result's
 * bounds from the last look. post registers for value, range and domain events on every involved
 * variable and takes a snapshot of their current bounds. Subclasses compare those snapshots with
 * the live bounds in propagate, so they can tell which bounds moved since the previous call.
 */
package COM.px.cnst;

abstract class MathConstraint extends CmpCnst {
	protected Var _result;

	protected MathConstraint(String name, Var result, Var var1, int val) {
		super(name, var1, val);
		_result = result;
	}

	protected MathConstraint(String name, Var result, Var var1, Var var2) {
		super(name, var1, var2);
		_result = result;
	}

	protected MathConstraint(String name, Var result, Var var1, Var var2, int offset) {
		super(name, var1, var2, offset);
		_result = result;
	}

	protected MathConstraint(String name, Var result, Constraint ct1, int val) {
		super(name, ct1, val);
		_result = result;
	}

	protected MathConstraint(String name, Var result, Constraint ct1, Constraint ct2) {
		super(name, ct1, ct2);
		_result = result;
	}

	protected MathConstraint(String name, Var result, Constraint ct1, Constraint ct2, int offset) {
		super(name, ct1, ct2, offset);
		_result = result;
	}

	/**
	 * Last seen min and max of the result. post seeds them, and subclasses compare them with the
	 * current bounds to skip work when nothing changed.
	 */
	protected int _ominr, _omaxr;

	/**
	 * Prints operand 1, the operator name, then operand 2 or the constant, so _result never
	 * appears. An unnamed variable falls back to its parent's name, else "?var".
	 */
	public final synchronized String toString() {
		StringBuffer sb = new StringBuffer();
		if (_var1.name != null)
			sb.append(_var1.name);
		else if (_var1.getParent() != null)
			sb.append(_var1.getParent().name);
		else
			sb.append("?var");
		sb.append(name);
		if (_var2 != null)
			if (_var2.name != null)
				sb.append(_var2.name);
			else if (_var2.getParent() != null)
				sb.append(_var2.getParent().name);
			else
				sb.append("?var");
		else
			sb.append(_value);
		return sb.toString();
	}

	public void post() {
		_result.addValueAction(this);
		_result.addRangeAction(this);
		_result.addDomainAction(this);
		_var1.addValueAction(this);
		_var1.addRangeAction(this);
		_var1.addDomainAction(this);
		// The snapshots are taken here so that the first propagation compares against the bounds
		// as they stood when the constraint was posted.
		_omin1 = _var1.cmin;
		_omax1 = _var1.cmax;
		_ominr = _result.cmin;
		_omaxr = _result.cmax;
		if (_var2 != null) {
			_var2.addValueAction(this);
			_var2.addRangeAction(this);
			_var2.addDomainAction(this);
			_omin2 = _var2.cmin;
			_omax2 = _var2.cmax;
		}
	}
}
