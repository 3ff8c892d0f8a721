package COM.px.cnst;

/**
 * The SumCnst enforces the constraint _result = _var1 + _value or _result = _var1 + _var2.
 */
final class SumCnst extends MathConstraint{
  /*================================================================================================================*
   *  Constructors                                                                                                  *
   *================================================================================================================*/
  /**
   * Constructor
   */
  public SumCnst(Var result, Var x, int value){
    super("+",result,x,value);
  }

  /**
   * Constructor
   */
  public SumCnst(Var result, Var x, Var y){
    super("+",result,x,y);
  }

  /*================================================================================================================*
   *  Public propagate method                                                                                       *
   *================================================================================================================*/
  /**
   * Propagating constraint result=var1+_value or result=var1+var2
   */
  public void propagate() throws FailException {
    boolean resultbound=_result.cbound, b1=_var1.cbound;
    int v1min=_var1.cmin, v1max=_var1.cmax, resultmin=_result.cmin, resultmax=_result.cmax;

    // A null _var2 means the constant form, result = var1 + _value.
    if (_var2==null){
      if (resultbound&&b1) return; // nothing is left to be propagated
      if (resultbound)      // result is bounded, store (result-val) in var1
        _var1.setValue(resultmin-_value,this);
      else if (b1)          // var1 is bounded, store (v1+_value) in result
        _result.setValue(v1min+_value,this);
      else{                 // nothing is bounded, propagate the range
        int min=v1min+_value, max=v1max+_value;
        if (resultmin<min)
          _result.setMin(min,this);
        if (resultmax>max)
          _result.setMax(max,this);
        // Uses the result bounds read before the step above, so a tightening made just now is
        // picked up only on a later propagation.
        min=resultmin-_value;
        max=resultmax-_value;
        if (v1min<min)
          _var1.setMin(min,this);
        if (v1max>max)
          _var1.setMax(max,this);
        // Holes are copied between domains with an offset: a missing result value r removes r -
        // _value from var1, and the reverse.
        if (_result.valuesRemoved())                 // if hole in result
          _var1.intersectDomain(_result,-_value,this);// trim var1
        if (_var1.valuesRemoved())                   // if hole in var1
          _result.intersectDomain(_var1,_value,this);// trim result
      }
    }else{
      boolean b2=_var2.cbound;
      if (resultbound&&b1&&b2) return;   // nothing is left to be propagated
      if (resultbound&&b1)  // result and var1 are bound, store (result-var1) in var2
        _var2.setValue(_result.cmin-_var1.cmin,this);
      else if (resultbound&&b2)// result and var2 are bound, store (result-var2) in var1
        _var1.setValue(_result.cmin-_var2.cmin,this);
      else if (b1&&b2)      // var1 and var2 are bound, store (var1+var2) in result
        _result.setValue(_var1.cmin+_var2.cmin,this);
      else{                 // no bounds variable, do range propagation
        int v2min=_var2.cmin, v2max=_var2.cmax,
            min=v1min+v2min, max=v1max+v2max;
        if (resultmin<min)  // min of result is smaller than (var1.min+var2.min)
          _result.setMin(min,this);
        if (resultmax>max)  // max of result is larger than (var1.max+var2.max)
          _result.setMax(max,this);
        // The result bounds are read again because the two steps above may have just tightened
        // them.
        resultmax=_result.cmax;
        // For example result max 10 and var2 min 3 give var1 max 7.
        min=resultmax-v2min;
        if (_var1.getMax()>min)  // max of var1 should be smaller than max of result - min of var2
          _var1.setMax(min,this);
        max=resultmax-v1min;
        if (_var2.getMax()>max)  // max of var2 should be smaller than max of result - min of var1
          _var2.setMax(max,this);
        resultmin=_result.cmin;
        // For example result min 4 and var2 max 6 give var1 min -2.
        min=resultmin-v2max;
        if (_var1.getMin()<min)  // min of var1 should be larger than min of result - max of var2
          _var1.setMin(min,this);
        min=resultmin-v1max;
        if (_var2.getMin()<min) // min of var2 should be larger than min of result - max of var1
          _var2.setMin(min,this);
        // b1, b2 and resultbound are the values read on entry, so a variable bound during this
        // pass is handled only on a later propagation.
        if (b2){                   // if var2 is bound
          min=_var2.getMin();      // value of var2
          int low=_result.getMin()-min, high=_result.getMax()-min; // result range minus var2
          if (_var1.cmin!=low) _var1.setMin(low,this);
          if (_var1.cmax!=high) _var1.setMax(high,this);
          if (_result.valuesRemoved())               // check if there is a hole in result
            _var1.intersectDomain(_result,-min,this);// if there is, propagate to var1
          if (_var1.valuesRemoved())
            _result.intersectDomain(_var1,min,this); // propagate back to result
        }
        if (b1){             // if var1 is bounded
          min=_var1.getMin();// value of var1
          int low=_result.getMin()-min, high=_result.getMax()-min; // result range minus var1
          if (_var2.cmin!=low) _var2.setMin(low,this);
          if (_var2.cmax!=high) _var2.setMax(high,this);
          if (_result.valuesRemoved())               // check if there is a hole in result
            _var2.intersectDomain(_result,-min,this);// if there is, propagate to var2
          if (_var2.valuesRemoved())
            _result.intersectDomain(_var2,min,this); // propagate back to result
        }
        if (resultbound){     // result is bounded
          // Caps var1 and var2 at the result's value less the other's minimum.
          max=_result.getMin();
          if (_var1.cmax>max-_var2.cmin)        // var1 should not be larger than result-var2
            _var1.setMax(max-_var2.cmin,this);  // so set max of var1 to value of result-var2
          if (_var2.cmax>max-_var1.cmin)        // var2 should not be larger than result-var1
            _var2.setMax(max-_var1.cmin,this);  // so set max of var2 to value of result-var1
          if (_var1.valuesRemoved()) // if var1 has a hole, trim var2
            _var2.nintersectDomain(_var1,max,this);
          if (_var2.valuesRemoved()) // if var2 has a hole, trim var1
            _var1.nintersectDomain(_var2,max,this);
        }
      }
    }
  }
  
  /**
   * Check if the constraint has been violated.
   */
  public boolean isViolated(){
    if (_var2==null)
      return _var1.cbound&&_result.cbound&&_result.cmin!=_var1.cmin+_value;
    else
      return _var1.cbound&&_var2.cbound&&_result.cbound&&_result.cmin!=_var1.cmin+_var2.cmin;
  }
  
  /**
   * Check if the constraint is satisfied.
   */
  public boolean isSatisfied(){
    if (_var2==null)
      return _var1.cbound&&_result.cbound&&_result.cmin==_var1.cmin+_value;
    else
      return _var1.cbound&&_var2.cbound&&_result.cbound&&_result.cmin==_var1.cmin+_var2.cmin;
  }
}
