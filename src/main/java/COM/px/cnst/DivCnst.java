/*
 * Keeps result equal to the integer quotient of a dividend by a divisor, where the divisor is
 * either the constant _value or the variable _var2. post registers the constraint for value
 * actions on each variable it involves and records their bounds in the _o fields. propagate
 * compares the current bounds with those saved copies to skip work when nothing relevant moved,
 * then narrows the other variables using Java's truncating division and updates the copies.
 * isViolated and isSatisfied judge by the same division, and a divisor bound to 0 counts as
 * violated.
 */
package COM.px.cnst;

final class DivCnst extends MathConstraint
{
    public DivCnst(Var result, Var dividend, int divisor)
    {
		super ("/", result, dividend, divisor);
	--numct;	
    }

    public DivCnst(Var result, Var dividend, Var divisor)
    {
		super ("/", result, dividend, divisor);
    }


    public void post()
    {
	_result.addValueAction(this);
 	_var1.addValueAction(this);
	
  	// The snapshots are taken here so that the first propagation compares against the bounds held
  	// at posting time.
  	_omin1 = _var1.cmin;
  	_omax1 = _var1.cmax;
	_ominr = _result.cmin;
	_omaxr = _result.cmax;
	
	if ( _var2 != null) 
	{
	    _var2.addValueAction(this);
		_omin2 = _var2.cmin;
		_omax2= _var2.cmax;
	
		if (_result.cbound && Solver.tracing)
			System.out.println ("result is bound " + _result.cmin);
	}

    }



    public void propagate() throws FailException
    {

    int rmin, rmax;
    int amin, amax;
    int bmin, bmax;
    
    if (Solver.tracing)
	System.out.println ("propagating " + _var1 + " / " + _var2 + " = " + _result);
    
    if ( _var2 == null) {
	   if (!_result.cbound || !_var1.cbound) {
	      if (_result.cbound) {
	         // A bound result narrows the dividend to the values that give that quotient, but only
	         // when the saved result bounds are not already that single value.
	         rmin= _result.cmin;
		 if ( _ominr != rmin || _omaxr != rmin) {
 		    _ominr = rmin;
 		    _omaxr = rmin;
 		    setDividendRange( rmin, _value);
	          }
	      } else if (_var1.cbound) {
		 amin = _var1.cmin;
                 if ( _omin1 != amin || _omax1 != amin) {
 		    _omin1 = amin;
 		    _omax1 = amin;
		    // A bound dividend fixes the result: dividend 14 with constant 4 gives 3, since Java
		    // division truncates toward zero.
		    _result.setValue( amin/ _value, this);
	     	 }
	      } else {
		 amin = _var1.cmin;
		 amax = _var1.cmax;
		 // Each end of the dividend maps to one end of the result, and only an end that moved is
		 // pushed again: dividend 5..23 with constant 4 gives result 1..5.
		 if ( _omin1 != amin ) {
 		    _omin1 = amin;
		    _result.setMin( amin/ _value, this);
		 }
		 if ( _omax1 != amax ) {
 		    _omax1 = amax;
		    _result.setMax( amax/ _value, this);
	          }
	      }
	   }
	} else {
	   if (!_result.cbound || !_var1.cbound ||! _var2.cbound) {
	      amin = _var1.cmin;
              amax = _var1.cmax;
	      bmin = _var2.cmin;
              bmax = _var2.cmax;
	      rmin = _result.cmin;
              rmax = _result.cmax;
	      if (_result.cbound && ! _var1.cbound && ! _var2.cbound ) {
	         // Nothing is narrowed until one of the operands is bound.
              } else if (_result.cbound && _var1.cbound ) {
	         if (  _ominr != rmin || _omaxr != rmax || 	
			_omin1 != amin || _omax1 != amax) {
	         // A result of 0 needs |divisor| > |dividend|; any other needs
	         // |divisor| <= |dividend / result|.
	         if (rmin == 0) 
		    _var2.removeRange( -Math.abs(amin), Math.abs(amin), this);
		  else 
   		   _var2.setRange( -Math.abs(amin / rmin), Math.abs(amin / rmin), this);
		 }
      	      } else if (_result.cbound && _var2.cbound) {
	         if ( _ominr != rmin || _omaxr != rmax || _omin2 != bmin || _omax2 != bmax) {
	            setDividendRange( rmin, bmin);
		 }
      	      } else if (_var1.cbound && _var2.cbound ) {
	          // A divisor bound to 0 fails before any division is attempted.
	          if ( bmin == 0)
   		     Solver.fail(this);
                    _result.setValue( amin / bmin, this);
	      } else {  /* decrease of domain */
	            // Result is unbound here and at most one operand is bound, so result is clamped
	            // between the extreme quotients that quotientBound finds.
	            _result.setMin( quotientBound( amin, amax, bmin, bmax, false), this);
	            _result.setMax( quotientBound( amin, amax, bmin, bmax, true), this);
	      }
	      /* save as old */
 		    _omin1 = amin;
 		    _omax1 = amax;
		    _omin2 = bmin;
 		    _omax2 = bmax;
 		    _ominr = rmin;
		    _omaxr = rmax;
	   }
	}
	
	return;
    }


    /**
     * Narrows the dividend to the values whose quotient by divisor is quotient: |dividend| lies in
     * |quotient*divisor| .. |quotient*divisor| + |divisor| - 1, with the sign of quotient*divisor.
     * For example, quotient 3 with divisor 4 gives the dividend 12..15.
     */
    private void setDividendRange(int quotient, int divisor) throws FailException
    {
	// Further examples: quotient 0 with divisor 4 gives -3..3, and quotient -2 with divisor 3
	// gives -8..-6.
	int low = Math.abs(quotient * divisor), high = low + Math.abs(divisor) - 1;
	if (quotient == 0)
	    _var1.setRange( -high, high, this);
	else if ((quotient > 0) == (divisor > 0))
	    _var1.setRange( low, high, this);
	else
	    _var1.setRange( -high, -low, this);
    }

    /**
     * Returns the least (or greatest) quotient of a dividend in amin..amax by a divisor in
     * bmin..bmax other than 0, found at the ends of the dividend's range and at the ends of the
     * divisor's range or its values next to 0.
     */
    static int quotientBound(int amin, int amax, int bmin, int bmax, boolean greatest)
    {
	int bound = greatest ? Integer.MIN_VALUE : Integer.MAX_VALUE;
	// The last two candidates are the values nearest 0 on each side, clipped into bmin..bmax. For
	// dividend -7..10 and divisor -2..3, the candidates -2, 3, -1 and 1 give a least quotient of
	// -10 and a greatest of 10.
	int[] divisors = { bmin, bmax,
			   Math.min(Math.max(-1, bmin), bmax), Math.min(Math.max(1, bmin), bmax) };
	for (int i = 0; i < divisors.length; i++) {
	    // A zero candidate is skipped; if all four candidates are zero, the starting extreme is
	    // returned unchanged.
	    if (divisors[i] != 0) {
		int low = Math.min(amin / divisors[i], amax / divisors[i]);
		int high = Math.max(amin / divisors[i], amax / divisors[i]);
		bound = greatest ? Math.max(bound, high) : Math.min(bound, low);
	    }
	}
	return bound;
    }

    public boolean isViolated()
    {
	  if (_var2 == null)
	  {
		return (_var1.cbound &&_result.cbound
		    		&&_result.cmin != _var1.cmin / _value);
	  }
	  else
	  {
		// A divisor bound to 0 makes the constraint violated at once, whatever the other variables
		// hold; isSatisfied returns false in the same case.
		if (_var2.cbound && _var2.cmin == 0)
            return true;
		else
            return (_var1.cbound && _var2.cbound &&
							_result.cbound &&_result.cmin != _var1.cmin / _var2.cmin);
	  }
    }


    public boolean isSatisfied()
    {
	  if (_var2 == null)
	  {
		return (_var1.cbound &&_result.cbound
		    		&&_result.cmin == _var1.cmin / _value);
	  }
	  else
	  {
		if (_var2.cbound && _var2.cmin == 0)
            return false;
		else
            return (_var1.cbound && _var2.cbound &&
							_result.cbound && _result.cmin == _var1.cmin / _var2.cmin);
	  }
    }
}
