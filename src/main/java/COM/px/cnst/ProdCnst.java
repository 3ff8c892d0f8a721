/*
 * Multiplication constraint: result equals var1 times a constant, or var1 times var2. Its own post
 * registers only value events on the result and value plus range events on the operands, with no
 * domain events. propagate compares live bounds with the snapshots taken earlier, narrows bounds
 * or fails, and updates the snapshots as it goes. Those snapshots let repeated wake-ups skip work
 * when no relevant bound moved.
 */
package COM.px.cnst;

  final class ProdCnst extends MathConstraint {
  	
    public ProdCnst (Var result, Var var1, int val) { 
    	// Like NotEqCnst's constant form, this decrements the shared constraint counter.
    	super("*", result, var1, val); Constraint.numct--; 
    }
    public ProdCnst (Var result, Var var1, Var var2) { 
    	super("*", result, var1, var2); 
    }

    // Post method for ProdCnsts.
    public void post() {
      _result.addValueAction(this);
      _var1.addValueAction(this);
      _var1.addRangeAction(this);
      _omin1 = _var1.cmin;
      _omax1 = _var1.cmax;
      _ominr = _result.cmin;
      _omaxr = _result.cmax;
      if (_var2 != null) {
        _var2.addValueAction(this);
        _var2.addRangeAction(this);
        _omin2 = _var2.cmin;
        _omax2 = _var2.cmax;
      }
    }
  
  
	public void propagate() throws FailException {
		if (_var2 == null) {
			if (_result.cbound && _var1.cbound) return;
			else if (_result.cbound) {
				int cmin = _result.cmin;
				// Example: value 3 and result fixed at 12, so var1 is set to 4.
				if (_ominr != cmin || _omaxr != cmin) {
					_ominr = _omaxr = cmin;
					// solving for var1: var1 = result / value
					_var1.setValue(cmin / _value, this);
				}
			} else if (_var1.cbound) {
				int cmin = _var1.cmin;
				if (_omin1 != cmin || _omax1 != cmin) {
					_omin1 = _omax1 = cmin;
					_result.setValue(cmin * _value, this);
				}
			} else {
				int cmin = _var1.cmin;
				int cmax = _var1.cmax;
				// Bounds scale by the constant: var1 in [2,5] with value 3 gives result min 6 and
				// max 15.
				if (_omin1 != cmin) {
					_omin1 = cmin;
					_result.setMin(cmin * _value, this);
				}
				if (_omax1 != cmax) {
					_omax1 = cmax;
					_result.setMax(cmax * _value, this);
				}
			}
		} else { // two vars in the cnst
			if (_result.cbound && _var1.cbound && _var2.cbound) return;
			int cmin = _var1.cmin;
			int cmax = _var1.cmax;
			int cmin2 = _var2.cmin;
			int cmax2 = _var2.cmax;
			int cminr = _result.cmin;
			int cmaxr = _result.cmax;
			// With only the result fixed, the sole check is that a zero product needs an operand
			// able to be zero; if neither can be zero, the constraint fails.
			if (_result.cbound && !_var1.cbound && !_var2.cbound) {
				if ((_ominr != cminr || _omaxr != cmaxr) && cminr == 0) {
					if (!_var1.isInDomain(0) && !_var2.isInDomain(0)) Solver.fail(this);
				}
			} else if (_result.cbound && _var1.cbound) {
				// With result and var1 fixed, a zero var1 needs a zero result. Otherwise var2 gets
				// lower bound cminr / cmin, e.g. result 12 and var1 3 give var2 at least 4.
				if (_ominr != cminr || _omaxr != cmaxr || _omin1 != cmin || _omax1 != cmax)
					if (cmin == 0) {
						if (cminr != 0) Solver.fail(this);
					} else _var2.setMin(cminr / cmin, this);
			} else if (_result.cbound && _var2.cbound) {
				if (_ominr != cminr || _omaxr != cmaxr || _omin2 != cmin2 || _omax2 != cmax2)
					if (cmin2 == 0) {
						if (cminr != 0) Solver.fail(this);
					} else _var1.setMin(cminr / cmin2, this);
			} else if (_var1.cbound && _var2.cbound) _result.setValue(cmin * cmin2, this); else if (!_result.cbound) {
				// An unbound result gets the least and greatest corner products: [-2,5] times [1,3]
				// gives [-6,15].
				if (_omin1 != cmin || _omin2 != cmin2 || _omax1 != cmax || _omax2 != cmax2) {
					_result.setMin(productBound(cmin, cmax, cmin2, cmax2, false), this);
					_result.setMax(productBound(cmin, cmax, cmin2, cmax2, true), this);
				}
			}
			// The snapshots are refreshed after every two-variable pass, whichever branch ran, so
			// the next call reacts only to new changes.
			_omin1 = cmin;
			_omax1 = cmax;
			_omin2 = cmin2;
			_omax2 = cmax2;
			_ominr = cminr;
			_omaxr = cmaxr;
		}
	}
    
    /**
     * Returns the least (or greatest) product of a value in amin..amax by one in bmin..bmax,
     * which is one of the four corner products.
     */
    static int productBound(int amin, int amax, int bmin, int bmax, boolean greatest) {
      // Example: [-3,2] times [-4,1] gives corners 12, -3, -8 and 2, so the least is -8 and the
      // greatest is 12.
      if (greatest)
        return Math.max(Math.max(amin * bmin, amin * bmax), Math.max(amax * bmin, amax * bmax));
      return Math.min(Math.min(amin * bmin, amin * bmax), Math.min(amax * bmin, amax * bmax));
    }

    /**
     * Both tests need every involved variable bound, so a partly bound state is neither violated
     * nor satisfied.
     */
    public boolean isViolated() {
      if (_var2 == null)
        return _var1.cbound && _result.cbound && _result.cmin != _var1.cmin * _value;
      else
        return _var1.cbound && _var2.cbound && _result.cbound && 
               _result.cmin != _var1.cmin * _var2.cmin;
    }
    
    public boolean isSatisfied() {
      if (_var2 == null)
        return _var1.cbound && _result.cbound && _result.cmin == _var1.cmin * _value;
      else
        return _var1.cbound && _var2.cbound && _result.cbound && 
               _result.cmin == _var1.cmin * _var2.cmin;
    }
    
  }
