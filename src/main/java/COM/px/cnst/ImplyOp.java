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
	// Waits only on the premise becoming true, though propagate also handles a false conclusion.
	_ct1.addTrueAction(this);
    }

    // executes constraint
    public void propagate()
	throws FailException {

	// if the first argument is false, don't try and propagate anything,
	// as the constraint doesn't care
	if (((Constraint) _ct1).var.cbound) {
	    // When both sides are bound there is nothing left to infer.
	    if (((Constraint) _ct2).var.cbound) return;
	    if (((Constraint) _ct1).var.cmin==1) {
		_ct2.setTrue();
	    }
	} else if (((Constraint) _ct2).var.cbound && ((Constraint) _ct2).var.cmin==0) {
	    _ct1.setFalse();
	}
    }

    // violation status
    public boolean isViolated() {
	return (((Constraint) _ct1).var.cbound && ((Constraint) _ct2).var.cbound
		&& ((Constraint) _ct1).var.cmin==1 && ((Constraint) _ct2).var.cmin==0);
    }

    // state assertion
    public boolean isSatisfied() {
	// Satisfied once both are bound and the premise is 0 or the conclusion is 1.
	return (((Constraint) _ct1).var.cbound && ((Constraint) _ct2).var.cbound
		&& (((Constraint) _ct1).var.cmin==0 || ((Constraint) _ct2).var.cmin==1));
    }
}
