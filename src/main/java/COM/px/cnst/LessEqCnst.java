/*
 * Enforces var1 <= value or var1 <= var2 + value: post registers the constraint and, for a
 * constant, caps var1 at once, while propagate lowers var1's maximum from var2's maximum and
 * raises var2's minimum from var1's minimum.
 */
package COM.px.cnst;

/** Binary less-equal constraint. */
final class LessEqCnst
    extends CmpCnst {

    /** Var "<=" value. */
    public LessEqCnst(Var var1, int value) {
	super ("<=",var1,value);
	// Only the single-variable form decrements numct.
	numct--;
    }

    /** Var1 "<=" Var2. */
    public LessEqCnst(Var var1, Var var2) {
	super ("<=",var1,var2);
    }

    // Var1 "<=" Var2 + value
    public LessEqCnst(Var var1, Var var2, int value) {
	super ("<=",var1,var2,value);
    }

    public void post()
	throws FailException {

	if (_var2==null) {
	    // register with Var's range update table
	    _var1.addRangeAction(this);
	    // For x <= 5 the maximum is set to 5 immediately.
	    _var1.setMax(_value);
	} else {
	    _var1.addRangeAction(this);
	    _var1.addValueAction(this);
	    _var2.addRangeAction(this);
	    _var2.addValueAction(this);
	}
    }

    public void propagate()
	throws FailException {

	if (_var2==null) {
	    if (_var1.cmax>_value) _var1.setMax(_value,this);
	} else {
	    // With var2 in [3,8] and value 2, var1's maximum becomes 10; with var1 in [6,12], var2's
	    // minimum becomes 4.
	    int upperVar1=_var2.cmax+_value;
	    int lowerVar2=_var1.cmin-_value;

	    // A bound variable is left untouched; only unbound ones are narrowed.
	    if (!_var1.cbound && _var1.cmax>upperVar1)
		_var1.setMax(upperVar1,this);

	    if (!_var2.cbound && _var2.cmin<lowerVar2)
		_var2.setMin(lowerVar2,this);
	}
    }

    public boolean isViolated() {
	if (_var2==null) {
	    return (_var1.cbound && _var1.cmin>_value);
	} else {
	    return (_var1.cbound && _var2.cbound
		    && _var1.cmin>_var2.cmin+_value);
	}
    }

    public boolean isSatisfied() {
	if (_var2==null) {
	    return (_var1.cbound && _var1.cmin<=_value);
	} else {
	    return (_var1.cbound && _var2.cbound
		    && _var1.cmin<=_var2.cmin+_value);
	}
    }

    public Constraint not()
	throws JSolverException {

	// The negation of x <= y + c is the strict x > y + c.
	return new GreatCnst (_var1, _var2, _value);
    }
}
