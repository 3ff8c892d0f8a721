/*
 * Disequality between a variable and a constant, or between two variables, with an optional offset
 * kept by the base. With a constant, post removes the value once and registers nothing. With two
 * variables, both register value actions, and when exactly one becomes fixed its value is removed
 * from the other's domain.
 */
package COM.px.cnst;

  final class NotEqCnst extends CmpCnst {
  
    /**
     * Only this constant form decrements the shared Constraint.numct counter.
     */
    public NotEqCnst(Var var1, int value) { super("!=", var1, value); Constraint.numct--; }
    public NotEqCnst(Var var1, Var var2) { super("!=", var1, var2); }
    public NotEqCnst(Var var1, Var var2, int value) { super("!=", var1, var2, value); }  

    public void post() throws FailException {
      // The constant case is settled by this single removal, so no later wake-up is needed.
      if (_var2 == null) _var1.removeValue(_value, this);
      else {
        _var1.addValueAction(this);
        _var2.addValueAction(this);
      }
    }
    
    public void propagate() throws FailException { if (_var2 != null) {
      // When both are fixed there is nothing left to prune. The isInDomain checks avoid removing a
      // value that is already absent.
      if(_var1.cbound && _var2.cbound) return;
      else if(_var1.cbound) { int cmin = _var1.cmin;          
        if(_var2.isInDomain(cmin)) _var2.removeValue(cmin, this); }
      else if(_var2.cbound) { int cmin = _var2.cmin;
        if(_var1.isInDomain(cmin)) _var1.removeValue(cmin, this); }
      }
    }
    
    public boolean isViolated() {
      if (_var2 == null) return _var1.cbound && _var1.cmin == _value;
      else return _var1.cbound && _var2.cbound && _var1.cmin == _var2.cmin;
    }
    
    public boolean isSatisfied() {
      if (_var2 == null) return _var1.cbound && _var1.cmin != _value;
      else return _var1.cbound && _var2.cbound && _var1.cmin != _var2.cmin;
    }
    
    /**
     * The negation is built from the same operands and the same _value field.
     */
    public Constraint not() throws JSolverException { return new EqCnst(_var1, _var2, _value); }
  }
