package COM.px.cnst;

/**
 * The SumVectorCnst enforces the constraint _result = _vars[0] + _vars[1] + ... .
 */
final class SumVectorCnst extends VarVectorCnst{
  /*================================================================================================================*
   *  Constructors                                                                                                  *
   *================================================================================================================*/
  /**
   * Constructor
   */
  public SumVectorCnst(Var result, VarVector vars){
    super("+",result,vars);
    // The constraint posts itself as soon as it is built; a failure here becomes an unchecked
    // JSolverException.
    try{
      Solver.post(this);
    }catch(FailException e){
      throw new JSolverException("should never cause error "+this);
    }
  }

  /*================================================================================================================*
   *  Propagate Method                                                                                              *
   *================================================================================================================*/
  /**
   * Check if the constraint has been violated.
   */
  public boolean isViolated(){
    // Violated only once every variable and the result are bound; sumVectorMin then equals the
    // actual sum.
    return isAllBound()&&_result.cmin!=sumVectorMin();
  }
  
  /**
   * Check if the constraint is satisfied.
   */
  public boolean isSatisfied(){
    return isAllBound()&&_result.cmin==sumVectorMin();
  }  
  
  /*================================================================================================================*
   *  Certain auxillary Method                                                                                      *
   *================================================================================================================*/
  /**
   * Return sum of minimum elements of _vars.
   */
  private final int sumVectorMin(){
    int sum=0;
    for(int i=0;i<_size;i++)
      sum+=_vars[i].cmin;
    return sum;
  }

  /**
   * Return sum of minimum elements of _vars except skipElement.
   */
  private final int sumVectorMin(int skipElement){
    int sum=0;
    for(int i=0;i<_size;i++)
      if (i!=skipElement) sum+=_vars[i].cmin;
    return sum;
  }

  /**
   * Return sum of maximum elements of _vars.
   */
  private final int sumVectorMax(){
    int sum=0;
    for(int i=0;i<_size;i++)
      sum+=_vars[i].cmax;
    return sum;    
  }
  
  /**
   * Return sum of maximum elements of _vars except skipElement.
   */
  private final int sumVectorMax(int skipElement){
    int sum=0;
    for(int i=0;i<_size;i++)
      if (i!=skipElement) sum+=_vars[i].cmax;
    return sum;
  }

  /**
   * Propagate the sums of the variables' bounds to the result.
   */
  protected final void propagateChanges()  throws FailException {
    // simple range propagation: sum of all var mins = result min... etc. similar to sumCnst
    int min=0, max=0;
    // Sums are plain int additions and can overflow with very wide domains.
    for(int i=0;i<_size;i++){
      min+=_vars[i].cmin;
      max+=_vars[i].cmax;
    }
    // Only the result is tightened; the bounds of the variables are never narrowed from the result
    // here.
    if (_result.cmin!=min)
      _result.setMin(min,this);
    if (_result.cmax!=max)
      _result.setMax(max,this);
  }

}
