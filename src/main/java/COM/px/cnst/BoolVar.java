/*
 * Variable with domain {0, 1} where 1 reads as true and 0 as false; the setters bind the value,
 * and the Constraint overloads hand the source constraint on to setValue.
 */
package COM.px.cnst;

// variable with the domain {0, 1}
public final class BoolVar extends Var {

    public BoolVar(String name) {
        super(0, 1, name);
    }

    public BoolVar() {
        super(0, 1);
    }

    public final boolean isTrue() throws UnboundVarException {
        if (!cbound)
            throw new UnboundVarException(this.toString());
        return cmin == 1;
    }

    public final void setTrue() throws FailException {
        this.setValue(1);
    }

    final void setTrue(Constraint fromCt) throws FailException {
        this.setValue(1, fromCt);
    }

    public final void setFalse() throws FailException {
        this.setValue(0);
    }

    final void setFalse(Constraint fromCt) throws FailException {
        this.setValue(0, fromCt);
    }

    BoolVar(PxObject object) {
        super(0, 1, object);
    }

    /**
     * Unbound counts as not false, so isNotFalse and isViolated only react once the variable is
     * bound to 0.
     */
    final boolean isFalse() {
        return (this.cbound && this.cmin == 0);
    }

    final boolean isNotFalse() {
        return !isFalse();
    }

    final boolean isViolated() {
        return isFalse();
    }
}
