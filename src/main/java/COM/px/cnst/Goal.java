package COM.px.cnst;

/** Goal is the main class of the JSolver engine. When executed, it creates
  * (possibly linear) sequences of Goals, which are in turn executed, leading
  * to the logical failure or success of the top Goal. Goals can be or/and
  * linked (executed in disjunctive/conjunctive fashion).
  */

public class Goal
    extends PxObject {

    protected Goal () {
    }

    protected Goal (String name) {
	super(name);
    }

    public synchronized String toString() {
	// An empty name falls through to return the empty name, not "?goal".
	if (name!=null &&!name.equals("")) {
	    return name;
	} else if (this==null||name==null) {
	    return "?goal";
	}

	return name;
    }

    /** Prototypical execute operation. Requires return of new subgoal,
      * derived from, or a member of the goal's family. Could also return:<br>
      *<br>
      * - <code>Goal.True()</code> -> this terminates a branch of the queue
      * 			 	execution.<br>
      *<br>
      * - <code>Goal.Fail()</code> -> forces the execution of a branch's
      * 				failure activity (either demon queue
      * 				execution or backtracking in case the
      * 				branch's goal is the last or-node, and
      * 				therefore still has clauses to be
      * 				executed).<br>
      *<br>
      */
    public Goal execute ()
    throws FailException, NullVarVectorException {
	// The base goal succeeds at once; the fail goal fails.
	return this==failGoal ? failGoal : trueGoal;
    }

    /** Executes demons eventually associated with solver goals. */
    public void executeDemon ()
    throws FailException {
	// null implementation
    }

    /** Generic true goal. */
    public static final Goal True() {
	return trueGoal;
    }

    /** Generic fail goal. */
    public static final Goal Fail() {
	return failGoal;
    }

    /** Internal execution routine - timestamps and runs execute(),
      * returning the fail goal if it fails (no undo demons are run). */
    final Goal newExecuteInternal()
	throws NullVarVectorException {

	// timestamp current execution
	stamp=Solver.incStamp();

	try {
	    // Used where no undo is wanted: any failure becomes the fail goal and nothing is restored.
	    return execute();
	} catch (FailException fe) {
	    return failGoal;
	}
    }

    /** Internal execution routine - timestamps and runs execute(),
      * executing the undo demons and returning the fail goal on failure. */
    final Goal executeInternal()
	throws FailException, NullVarVectorException {

	Goal currentGoal;

	// timestamp current execution
	stamp=Solver.incStamp();

	try {
	    currentGoal=execute();
	} catch (FailException fe) {
	    // execute undo demons
	    if (Solver.tracing)
		System.out.println("  Goal caught fail: "+fe);

	    // special handling for or-goal
	    if (this instanceof OrGoal) {
		// A fail aimed at another or-node passes through this one untouched so an outer or-node
		// can catch it.
		if (fe.failMatch(this)) {
		    ((OrGoal) this).restore();
		} else throw fe;
	    }

	    // Undo also runs on a fail caught by a matching or-node, after its restore.
	    undo();
	    return failGoal;
	}

	if (currentGoal==failGoal) {
	    if (Solver.tracing) System.out.println("  Goal caught fail");
	    // Returning Fail() is handled the same way as throwing, so both paths run the undo demons.
	    undo();
	    return failGoal;
	}

	return currentGoal;
   }

   /** Special execute() function to process the next goal on the queue. */
    static Goal executeGoal(Goal goal)
	throws FailException {

	// goal successfully solved?
	if (goal==null || goal==trueGoal) return trueGoal;

	// created fail goal during execution?
	if (goal==failGoal) return failGoal;

	if (Solver.tracing) System.out.println("  executing "+goal);

	// current executed goal passed up to static
	// (invisible) calling thread
	current=goal;

	// goal executed (calls overriding execute method)
	return Goal.executeGoal(goal.executeInternal());
    }

    /** Only AndGoals and OrGoals should add goals to the queue.
      * Adds this goal to the queue (it is then executed by the main thread).
      */
    void addToQueue()
	throws FailException {
	// AndGoals/OrGoals should override this method
    }

    void addToQueue(Var var, int action)
	throws FailException {

	// AndGoals/OrGoals should override this method
    }

    /** This is supposed to be the "opposite" of execute(), e.g. in the sense
      * of backtracking subproblems. Override it to undo the changes a goal
      * operation entailed.
      */
    void undo() {
	// notify undo demons
	try {
	    if (undoDemons!=null) {
		// Demons run in reverse order of registration, so later changes are undone first.
		for (int i=undoDemons.size()-1; i>=0; i--) {
		    // this might throw fail exception
		    // which cannot be caught here
		    // (unless it is catchable inside solver
		    //  as "fake" (but then, it is not
		    //  exactly undo...)
		    ((Demon) undoDemons.elementAt(i)).executeDemon();
		}
	    }
	}
	catch (FailException fe) {
	    // A failure during undo cannot backtrack, so it becomes an unchecked NoSolutionException.
	    throw new NoSolutionException("cannot fail() inside undo demons");
	}
    }

    // system-wide special goals
    static final Goal trueGoal = new Goal("true");
    /**
     * Compared by identity throughout, so a separate goal named "fail" is not treated as failure.
     */
    static final Goal failGoal = new Goal("fail");

    // last executed goal (to be initialized by executeGoal())
    static Goal current = null;

    // timestamp used by undo demons to check when undo goals have
    // been already created since last execution of this goal (if the goal
    // itself happens to be undone in the process...)
    int stamp;

    // vector of demons to be executed upon restoration of the goal
    private PxVector undoDemons = null;

    // auxiliary functions for composition of goals
    public final Goal or(Goal g) {
	// Unused slots are passed as null.
	return new OrGoal (this,g,null,null,null);
    }

    public final Goal or(Goal g1,Goal g2) {
	return new OrGoal (this,g1,g2,null,null);
    }

    public final Goal or(Goal g1,Goal g2,Goal g3) {
	return new OrGoal (this,g1,g2,g3,null);
    }

    public final Goal or(Goal g1,Goal g2,Goal g3,Goal g4) {
	return new OrGoal (this,g1,g2,g3,g4);
    }

    public final Goal or(String name,Goal g) {
	return new OrGoal (name,this,g,null,null,null);
    }

    public final Goal or(String name,Goal g1,Goal g2) {
	return new OrGoal (name,this,g1,g2,null,null);
    }

    public final Goal or(String name,Goal g1,Goal g2,Goal g3) {
	return new OrGoal (name,this,g1,g2,g3,null);
    }

    public final Goal or(String name,Goal g1,Goal g2,Goal g3,Goal g4) {
	return new OrGoal (name,this,g1,g2,g3,g4);
    }

    public final Goal and(Goal g) {
	return new AndGoal (this,g,null,null,null);
    }

    public final Goal and(Goal g1,Goal g2) {
	return new AndGoal (this,g1,g2,null,null);
    }

    public final Goal and(Goal g1,Goal g2,Goal g3) {
	return new AndGoal (this,g1,g2,g3,null);
    }

    public final Goal and(Goal g1,Goal g2,Goal g3,Goal g4) {
	return new AndGoal (this,g1,g2,g3,g4);
    }

    // add demon to be executed upon restoration of the goal
    public final void addUndoDemon(Demon demon) {
	// The vector is created lazily so goals without undo demons carry none.
	if (undoDemons==null) {
	    undoDemons = new PxVector();
	}
	undoDemons.addElement(demon);
    }
}
