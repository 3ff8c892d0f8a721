/*
 * Enforces var1 < value or var1 < var2 + value: post registers the constraint with the variables'
 * range and value tables, propagate lowers var1's maximum and raises var2's minimum, and the
 * status tests decide only once the variables involved are bound.
 */
package COM.px.cnst;

/** Binary strictly less constraint. */
final class LessCnst
    extends CmpCnst {
    
    /** Var "<" value. */
    public LessCnst (Var var1, int value) {
	super ("<",var1, value);
	// Only the single-variable form decrements numct.
	numct--;
    }
    
    /** Var1 "<" Var2. */
    public LessCnst (Var var1, Var var2) {
	super ("<", var1, var2);
    }
    
    /** Var1 "<" Var2 + value */
    public LessCnst (Var var1, Var var2, int value) {
	super ("<",var1, var2, value);
    }
    
    // sets var1 bounds rule
    public void post()
	throws FailException {
	
	if (_var2==null) {
	    // register with Var's range update table
	    _var1.addRangeAction(this);
	    // Against a constant the bound is applied at once: for x < 5 the maximum becomes 4.
	    _var1.setMax(_value-1);
	} else {
	    _var1.addRangeAction(this);
	    _var1.addValueAction(this);
	    _var2.addRangeAction(this);
	    _var2.addValueAction(this);
	}
    }
    
    // executes constraint
    public void propagate()
	throws FailException {

	if (_var2==null) {
	    if (_var1.cmax>_value-1) _var1.setMax(_value-1,this);
	} else {
	    // With var2 in [3,8] and value 2, var1 may be at most 8+2-1 = 9; with var1 in [6,10], var2
	    // must be at least 6-2+1 = 5.
	    int upperVar1=_var2.cmax+_value-1;
	    int lowerVar2=_var1.cmin-_value+1;

	    if (!_var1.cbound && _var1.cmax>upperVar1) {
		_var1.setMax(upperVar1,this);
	    }

	    if (!_var2.cbound && _var2.cmin<lowerVar2) {
		_var2.setMin(lowerVar2,this);
	    }
	}
    }
    
    // constraint status
    public boolean isViolated() {
	if (_var2==null) {
	    // cmin stands for the value of a bound variable, so both tests are false until every
	    // variable involved is bound.
	    return (_var1.cbound && _var1.cmin>=_value);
	} else {
	    return (_var1.cbound && _var2.cbound
		    && _var1.cmin>=_var2.cmin+_value);
	}
    }
    
    public boolean isSatisfied() {
	if (_var2==null) {
	    return (_var1.cbound && _var1.cmin<_value);
	} else {
	    return (_var1.cbound && _var2.cbound
		    && _var1.cmin<_var2.cmin+_value);
	}
    }

    // returns complement
    public Constraint not()
	throws JSolverException {

	// The negation of x < y + c is x >= y + c.
	return new GreatEqCnst (_var1, _var2, _value);
    }
}
