package COM.px.cnst;

/** The instantiate goal's goal is to provide a non-deterministic decomposition
  * of a goal in order to resolve a domain variable whose domain is trully a
  * subset of the original one, e.g. the problem Var's entire domain.
  */
public class Instantiate
    extends Goal {

    /** Creates the instantiate goal with default select value heuristics. */
    public Instantiate(Var var) {
	this (var, null);
    }

    /** Creates instantiate goal. */
    public Instantiate(Var var, SelectValueHeuristic selectFunc) {
	super ("instantiate");

	this.var=var;
	this.selectFunc=selectFunc;

	// create goal components
	eq=new EqCnst(var,0);
	neq=new NotEqCnst(var,0);
	// The second branch excludes the value and then instantiates again.
	andgoal=new AndGoal(neq,this);
	orgoal=new OrGoal(eq,andgoal);
    }

    public Goal execute()
	throws FailException {

	// single valued variable - fails if value is outside the domain
	if (var.cbound) {
	    // A bound variable whose value has left its domain fails.
	    if (!var.isInDomain(var.cmin)) {
		Solver.fail(this);
	    }

	    return True();
	}

	numinst++;

	// Pending propagation is flushed first so the heuristic sees current bounds.
	Constraint.processQueue();

	// run selection heuristic
	int value=(selectFunc!=null
	       ?selectFunc.selectValue(var)
	       :Solver.defSelectFunc.selectValue(var));

	// setup (and-or)goal
	eq.posted=false;
	eq.setValue(value);
	neq.setValue(value);
	neq.posted=false;

	// reset iteration for retry purposes
	orgoal.choiceIndex=0;

	// return instantiation goal
	return orgoal;
    }

    static int numinst = 0;

    // members
    private Var var = null;
    private SelectValueHeuristic selectFunc = null;

    private EqCnst eq;
    private NotEqCnst neq;
    private AndGoal andgoal;
    private OrGoal orgoal;
}
