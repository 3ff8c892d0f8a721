/*
 * Exclusive-or over two reified constraints, whose boolean var is 1 for true. Once one operand's
 * var is fixed, the other is forced to the opposite truth value. It is violated when both agree
 * and satisfied when they differ.
 */
package COM.px.cnst;

  final class NotEqOp extends BinaryOperator {
  		
    public NotEqOp(Constraint ct1, Constraint ct2) { 
    	super("!=", ct1, ct2); 
    }
    
    /**
     * As for AndOp, the operands wake this operator when one of their variables is fixed.
     */
    public void post() {
      _ct1.metaPost(this); 
      _ct2.metaPost(this);
    } 
 
    public void propagate() throws FailException {
      // Example: _ct1 fixed to 1 while _ct2 is free, so _ct2.setFalse() is called. _ct1 fixed to 0
      // calls setTrue instead.
      if(_ct1.var.cbound) {
      	if(_ct2.var.cbound) return;
      	else if(_ct1.var.cmin == 1) _ct2.setFalse();
      	else _ct2.setTrue();
      } else if(_ct2.var.cbound) {
        if(_ct2.var.cmin == 1) _ct1.setFalse();
        else _ct1.setTrue();
      }
    } 

    public boolean isViolated() {
      return (_ct1.isSatisfied() && _ct2.isSatisfied()) ||
          (_ct1.isViolated() && _ct2.isViolated());
    }
    
    public boolean isSatisfied() {
      return (_ct1.isViolated() && _ct2.isSatisfied()) ||
          (_ct1.isSatisfied() && _ct2.isViolated());
    }
    

  }
