/*
 * Keeps result equal to the minuend minus the subtrahend, where the subtrahend is either the
 * constant _value or the variable _var2. Each propagate call narrows the bounds and domains of the
 * three variables against one another. isViolated and isSatisfied give a definite answer only once
 * every variable involved is bound; until then both return false.
 */
package COM.px.cnst;

final class DiffCnst extends MathConstraint
{
    public DiffCnst(Var result, Var minuend, int subtrahend)
    {
		super ("-", result, minuend, subtrahend);
    }

    public DiffCnst(Var result, Var minuend, Var subtrahend)
    {
		super ("-", result, minuend, subtrahend);
    }

	public void propagate() throws FailException
    {
		boolean cbound, abound, bbound; 
		int amin, amax ;
		int cmin,cmax ;

		// Bounds are read once into locals here, so any check that uses these copies does not see
		// narrowing done earlier in the same pass.
		cbound = _result.cbound;
		abound = _var1.cbound;
		amin = _var1.cmin;
		amax = _var1.cmax;
		cmin = _result.cmin;
		cmax = _result.cmax;
 
		if ( _var2 == null ) 
		{
	    	// Nothing is done when both are already bound; isViolated and isSatisfied settle that
	    	// case.
	    	if (! cbound || ! abound)
	    	{
		    	if (cbound)
				{
		  	 		 // A bound result fixes the minuend: result 5 with constant 3 gives minuend 8.
		  	 		 _var1.setValue(cmin + _value, this);
				}
		    	else if (abound)
				{
		    		_result.setValue(amin - _value, this);
				}
		    	else
		    	{
					// Result is narrowed to the minuend's bounds shifted down by the constant:
					// minuend 10..20 minus 3 gives 7..17.
					int lamin = amin - _value;
					int lamax = amax - _value;
					if (cmin < lamin)
					{		 
						_result.setMin(lamin, this);
					}
			
					if (cmax > lamax)
					{
						_result.setMax(lamax, this);
					}

		    		// The same shift in the other direction narrows the minuend, using result's
		    		// bounds as they were read at the start of the call.
		    		int rcmin = cmin + _value;
		    		int rcmax = cmax + _value;
		    		if (amin < rcmin)
					{
		       			_var1.setMin(rcmin, this);
					}
		    		if (amax > rcmax)
					{
		       			_var1.setMax(rcmax, this);
					}
	
                              // When either side reports removed values, the other side's domain
                              // is intersected with it, passing _value for the minuend and -_value
                              // for the result, since the two differ by that constant.
                              if ( _result.valuesRemoved() ) {
			   _var1.intersectDomain ( _result, _value, this );
	                       }
  			      if ( _var1.valuesRemoved() ) {
				 _result.intersectDomain (  _var1, -_value, this );
				}
		   }
	    	}
		 } else {   //  _var2 is a variable

			bbound =  _var2.cbound;
			if (! cbound || ! abound || ! bbound)
	    	{
		 		// With two of the three bound, the third is fixed outright: for example, minuend 9
		 		// and result 4 give subtrahend 5.
		 		if (cbound && abound)
		 		{
	   				 _var2.setValue( _var1.cmin -  _result.cmin, this);
		 		}
		 		else if(cbound && bbound)
		 		{
	   				 _var1.setValue( _result.cmin +  _var2.cmin, this);
		 		}
		 		else if(abound && bbound)
		 		{
	    			 _result.setValue( _var1.cmin -  _var2.cmin, this);
		 		}
		 		else
		 		{
					int bmin = _var2.cmin;
					int bmax = _var2.cmax;

					// Result bounds pair opposite ends of the operands: minuend 10..20 and
					// subtrahend 1..4 give result 6..19.
					int rcmin = amin - bmax;
					int rcmax = amax - bmin;
					if (cmin < rcmin)
		 			{
	    				_result.setMin(rcmin, this);
		 			}
					if (cmax > rcmax)
		 			{
	    				_result.setMax(rcmax, this);
		 			}
	
					// Result's bound is re-read after narrowing, but the operand bounds stay as
					// read at the start. The minuend is capped at result max plus subtrahend max,
					// and the subtrahend at minuend max minus result min.
					cmax =  _result.cmax;
					if (  _var1.getMax() > cmax + bmax)
						 _var1.setMax(cmax + bmax, this);
					if (  _var2.getMax() > amax - cmin)
						 _var2.setMax(amax - cmin, this);
					cmin =  _result.cmin;
					if (  _var1.getMin() < cmin + bmin)
						 _var1.setMin(cmin + bmin, this);
					if (  _var2.getMin() < amin - cmax)
						 _var2.setMin(amin - cmax, this);

					// backward propagation

					if (bbound)		/* if constant */
					{
			    		// Reached only when the subtrahend is bound but neither other variable is,
			    		// so the subtrahend acts as a constant and the minuend follows result's
			    		// current bounds plus it.
			    		bmin =  _var2.getMin();

						rcmin =  _result.getMin() + bmin;
		    		rcmax =  _result.getMax() + bmin;
		    		if (  _var1.cmin != rcmin)
		       			_var1.setMin(rcmin, this);
		    		if (  _var1.cmax != rcmax)
		       			_var1.setMax(rcmax, this);
                        if (  _result.valuesRemoved() ) {
					       _var1.intersectDomain ( _result, bmin, this );
	                        }
  					if (  _var1.valuesRemoved() ) {
					       _result.intersectDomain (  _var1, -bmin, this );
					}
					}

					if (abound)
					{
			    		// With the minuend bound to aval, subtrahend = aval - result, so result's
			    		// minimum gives the subtrahend's upper bound and result's maximum gives
			    		// its lower bound.
			    		int aval =  _var1.getMin();
		
						rcmin = aval -  _result.getMin();
	    			rcmax = aval -  _result.getMax();

	    			if (  _var2.cmin != rcmax)
		       			_var2.setMin(rcmax, this);
	    			if (  _var2.cmax != rcmin)
		       			_var2.setMax(rcmin, this);
	
                  if (  _result.valuesRemoved() ) {
			            _var2.nintersectDomain (  _result, aval, this );
				}
  				if (  _var2.valuesRemoved() ) {
				   _result.nintersectDomain ( _var2, aval, this );
					}
   					}

					// resolving
					if (cbound)
					{
			    	// With the result bound to cmin, minuend = subtrahend + cmin, so values
			    	// removed from either side are passed to the other with that offset.
			    	cmin =  _result.getMin();

			    	if ( _var1.valuesRemoved() ) {
				        _var2.intersectDomain ( _var1, -cmin, this );
					}
  					if ( _var2.valuesRemoved() ) {
				        _var1.intersectDomain ( _var2, cmin, this );
			        	}
					}


	    		}
			}

		 }
	
	
	}

	/**
	 * A contradiction is reported only when every variable involved is bound.
	 */
	public boolean isViolated()
    {
		if ( _var2 == null) 
		{
    		return ( _var1.cbound &&  _result.cbound
			 	&&  _result.cmin != _var1.cmin - _value);
		} else
		{
    		return (  _var1.cbound &&  _var2.cbound &&  _result.cbound
		    	&&  _result.cmin != _var1.cmin -  _var2.cmin);
		}
    }

    public boolean isSatisfied()
    {
		if (  _var2 == null) 
		{
		    return  _var1.cbound &&  _result.cbound
			 	&&  _result.cmin == _var1.cmin - _value;
		} else 
		{
	    	return  _var1.cbound &&  _var2.cbound &&  _result.cbound
		     	&&  _result.cmin == _var1.cmin -  _var2.cmin;
		}
    }
}
