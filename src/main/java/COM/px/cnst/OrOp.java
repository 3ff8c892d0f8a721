/*
 * Disjunction of two reified constraints. propagate acts only on an operand whose boolean is fixed
 * to 1, marking this operator true; an operand fixed to 0 forces nothing here. The operator is
 * violated only when both operands are violated.
 */
package COM.px.cnst;

final class OrOp extends BinaryOperator {
  		
    OrOp(Constraint ct1, Constraint ct2) { super("||", ct1, ct2); }
    
    public void post() {
      _ct1.metaPost(this); 
      _ct2.metaPost(this);
    } 
 
    public void propagate() throws FailException {
      if(Solver.debugging)
      System.out.println("propagating OrOp " + _ct1.var.cbound + " " + _ct2.var.cbound);
  			if(_ct1.var.cbound) {
      	if(_ct1.var.cmin == 1) setTrue(this);
      } 
  			if(_ct2.var.cbound) {
  			if(_ct2.var.cmin == 1) setTrue(this);
  			}
    } 

    public boolean isViolated() {
      return _ct1.isViolated() && _ct2.isViolated();
    }
    
    public boolean isSatisfied() {
      return _ct1.isSatisfied() || _ct2.isSatisfied();
    }

  }
