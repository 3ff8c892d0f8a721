package COM.px.cnst;

/** Generate is an atomic goal (cannot be decomposed), taking a vector of
  * domain variables as argument. It is used to choose the (next) variable
  * to instantiate inside a list of goals, possibly nested, involving
  * disjunctions or conjunctions.
  */
public class Generate
    extends Goal {

    /** Creates a generate statement with default choose label
      * and select value heuristics. Equivalent to: <br>
      * <code>Generate(<i>vec</i>,null,null);</code>
      */
    public Generate (VarVector vec) {
	this (vec, null);
    }

    /** Creates a generate statement with specified choose label
      * and default select value heuristics. Equivalent to: <br>
      * <code>Generate(<i>vec</i>,<i>chooseFunc</i>,null);</code>
      */
    public Generate (VarVector vec, ChooseVarHeuristic chooseFunc) {
	this (vec, chooseFunc, null);
    }

    /** Creates a generate statement with specified choose label
      * and select value heuristics.
      */
    public Generate (VarVector vec,
		     ChooseVarHeuristic chooseFunc,
		     SelectValueHeuristic selectFunc) {

	super ("generate");
	vars=vec;
	this.chooseFunc=chooseFunc;
	this.selectFunc=selectFunc;
    }

    public Goal execute()
	throws NullVarVectorException {

	// An empty vector is rejected like a null one rather than treated as already solved.
	if (vars==null||vars.size()==0)
	    throw new NullVarVectorException("generate called with null vector");

	// run choice heuristic
	int i=(chooseFunc!=null
	       ?chooseFunc.chooseVariable(vars)
	       :Solver.getDefaultChooseHeuristic().chooseVariable(vars));
	// A heuristic returns -1 when no variable is left to choose, which ends the recursion with
	// success.
	if (i==-1) return True();	// done
	if (Solver.tracing) System.out.println("  ...selected var: "
					       +vars.elementAt(i));

	// possible new choice point created
	numgen++;

	// creates instantiation goal & goal to process remainder of list
	return new AndGoal(new Instantiate(vars.elementAt(i), selectFunc),this);
    }

    // number of generations
    static int numgen = 0;

    // members
    private VarVector vars;
    private ChooseVarHeuristic chooseFunc = null;
    private SelectValueHeuristic selectFunc = null;
}
