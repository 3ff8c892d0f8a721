package COM.px.cnst;

/**
 * Keeps result = dividend / divisor using Java integer division, which truncates toward zero.
 */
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
	
  	// Stores the bounds seen at post time so propagate() acts only on bounds that have changed
  	// since the last pass.
  	_omin1 = _var1.cmin;
  	_omax1 = _var1.cmax;
	_ominr = _result.cmin;
	_omaxr = _result.cmax;
	
	if ( _var2 != null) 
	{
	    _var2.addValueAction(this);
		_omin2 = _var2.cmin;
		_omax2= _var2.cmax;
	
		if (_result.cbound)
			System.out.println ("result is bound " + _result.cmin);
	}

    }



    public void propagate() throws FailException
    {

    int rmin, rmax;
    int amin, amax;
    int bmin, bmax;
    
    System.out.println ("propagating " + _var1 + " / " + _var2 + " = " + _result);
    
    if ( _var2 == null) {
	   if (!_result.cbound || !_var1.cbound) {
	      if (_result.cbound) {
	         rmin= _result.cmin;
		 if ( _ominr != rmin || _omaxr != rmin) {
 		    _ominr = rmin;
 		    _omaxr = rmin;
 		    // Sets the dividend to result * value. For example, result 3 with value 4 fixes the
 		    // dividend at 12.
 		    _var1.setValue( rmin * _value, this);
	          }
	      } else if (_var1.cbound) {
		 amin = _var1.cmin;
                 if ( _omin1 != amin || _omax1 != amin) {
 		    _omin1 = amin;
 		    _omax1 = amin;
		    // Truncating division. For example, a dividend of 14 with value 4 gives 3.
		    _result.setValue( amin/ _value, this);
	     	 }
	      } else {
		 amin = _var1.cmin;
		 amax = _var1.cmax;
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
	                if ( _ominr != rmin || _omaxr != rmax) {
	         // A result of 0 posts dividend < divisor. Any other bound result posts dividend >=
	         // divisor.
	         if (rmin == 0) 
		    Solver.post( new LessCnst(_var1, _var2));
		 else 
	    	    Solver.post( new GreatEqCnst(_var1, _var2));
		 } 
              } else if (_result.cbound && _var1.cbound ) {
	         if (  _ominr != rmin || _omaxr != rmax || 	
			_omin1 != amin || _omax1 != amax) {
	         if (rmin == 0) 
		    Solver.post( new LessCnst(_var1, _var2));
		  else 
   		   _var2.setMin( amin / rmin, this);
		 }
      	      } else if (_result.cbound && _var2.cbound) {
	         if ( _ominr != rmin || _omaxr != rmax || _omin2 != bmin || _omax2 != bmax) 
   		    _var1.setMin( rmin * bmin, this);
      	      } else if (_var1.cbound && _var2.cbound ) {
	         if ( _omin1 != amin || _omax1 != amax || 
			_omin2 != bmin || _omax2 != bmax) {
	          // A bound divisor of zero fails the constraint before anything divides by it.
	          if ( bmin == 0)
   		     Solver.fail(this);
                    _result.setMin( amin / bmin, this);
		 }
	      } else {  /* decrease of domain */
	         if (_omin1 != amin || _omin2 != bmin ) 
	            _result.setMin( amin / bmin, this);
	         if ( _omax1 != amax || _omax2 != bmax) 
	            _result.setMax( amax / bmax, this);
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


    public boolean isViolated()
    {
	  if (_var2 == null)
	  {
		return (_var1.cbound &&_result.cbound
		    		&&_result.cmin != _var1.cmin / _value);
	  }
	  else
	  {
		// A divisor bound to zero makes the constraint violated no matter what the other variables
		// hold.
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
