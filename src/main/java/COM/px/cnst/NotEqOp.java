package COM.px.cnst;

  /**
   * Holds when exactly one operand is true, reading an operand variable of 1 as true and 0 as
   * false.
   */
  final class NotEqOp extends BinaryOperator {
  		
    public NotEqOp(Constraint ct1, Constraint ct2) { 
    	super("!=", ct1, ct2); 
    }
    
    /**
     * Listens to both outcomes of each operand, so whichever is decided first forces the other.
     */
    public void post() {
      _ct1.addTrueAction(this); 
      _ct1.addFalseAction(this);
      _ct2.addTrueAction(this);
      _ct2.addFalseAction(this);
    } 
 
    public void propagate() throws FailException {
      // Once one side is bound, the other is set to the opposite truth value. Both bound needs no
      // work.
      if(((Constraint)_ct1).var.cbound) {
      	if(((Constraint)_ct2).var.cbound) return;
      	else if(((Constraint)_ct1).var.cmin == 1) _ct2.setFalse();
      	else _ct2.setTrue();
      } else if(((Constraint)_ct2).var.cbound) {
        if(((Constraint)_ct2).var.cmin == 1) _ct1.setFalse();
        else _ct1.setTrue();
      }
    } 

    /**
     * Violated when both sides are bound to the same truth value.
     */
    public boolean isViolated() {
      return ((Constraint)_ct1).var.cbound && ((Constraint)_ct2).var.cbound &&
         ((((Constraint)_ct1).var.cmin == 1 && ((Constraint)_ct2).var.cmin == 1) ||				
          (((Constraint)_ct1).var.cmin == 0 && ((Constraint)_ct2).var.cmin == 0));
    }
    
    public boolean isSatisfied() {
      return ((Constraint)_ct1).var.cbound && ((Constraint)_ct2).var.cbound &&
         ((((Constraint)_ct1).var.cmin == 0 && ((Constraint)_ct2).var.cmin == 1) ||
          (((Constraint)_ct1).var.cmin == 1 && ((Constraint)_ct2).var.cmin == 0));
    }
    
  }
