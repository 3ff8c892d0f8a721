package COM.px.cnst;

/** Constraint operator imposing implication. */
final class ImplyOp
    extends BinaryOperator {

    /** Creates an implication constraint from 1st operand to 2nd operand. */
    public ImplyOp(Constraint ct1, Constraint ct2) {
	super ("<=",ct1,ct2);
    }

    // register action
    public void post() {
	// As for AndOp, the operands wake this operator when one of their variables is fixed.
	_ct1.metaPost(this);
	_ct2.metaPost(this);
    }

    // executes constraint
    public void propagate()
	throws FailException {

	// if the first argument is false, don't try and propagate anything,
	// as the constraint doesn't care
	if (_ct1.var.cbound) {
	    // When both sides are bound there is nothing left to infer.
	    if (_ct2.var.cbound) return;
	    if (_ct1.var.cmin==1) {
		_ct2.setTrue();
	    }
	} else if (_ct2.var.cbound && _ct2.var.cmin==0) {
	    _ct1.setFalse();
	}
    }

    // violation status
    public boolean isViolated() {
	return (_ct1.isSatisfied() && _ct2.isViolated());
    }

    // state assertion
    public boolean isSatisfied() {
	// Satisfied once the premise is false or the conclusion is true.
	return (_ct1.isViolated() || _ct2.isSatisfied());
    }
}
