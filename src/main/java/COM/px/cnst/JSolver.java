package COM.px.cnst;

/**  This is the driver of the JSolver CP engine, and provides the main interface
   * for constraint systems and disjunctive goals. The user should use this base
   * class as an import and use routines in the JSolver as if they were part of
   * the user's class - that is, use the functional form used in the documentation
   * of each method, and not a prefix notation (i.e. not "JSolver.setTrace();",
   * but just "setTrace();"). A last remark is that this class is composed solely
   * of static elements (public static abstract).
   */

public abstract class JSolver {

    /** Activates a goal (as used when a user extends Demon, usually when there
      * is an exception thrown inside the main goal queue execution routine).
      */
    public static final void activate(Goal goal) {
	Solver.activate(goal);
    }

    /** Creates a BoolVar with a string tag. */
    public static final BoolVar boolVar(String name) {
	return new BoolVar(name);
    }

    /** Creates a BoolVar without a string tag. */
    public static final BoolVar boolVar() {
	return new BoolVar();
    }

    /** Creates a fail demon. */
    public static final Demon failDemon() {
	return new FailDemon();
    }

    /** Forces backtrack. Must be used inside a goal's executeInternal
      * method, or from an object whose execution was called by the
      * JSolver execution engine, or a demon.
      */
    public static final void fail(String name) throws FailException {
	// Targets the or-node with this name; an empty name matches any or-node.
	Solver.failTo(name);
    }

    // now the different versions of fail()

    /** Forces backtrack from calling goal's execute() routine.
      * Same as <code>fail(goal.getName())</code>.
      */
    public static final void fail() throws FailException {
	Solver.fail();
    }

    /** Generic goal generator function, taking a VarVector and heuristics. */
    public static final Goal generate(VarVector xx,
				      ChooseVarHeuristic chooseFunc,
				      SelectValueHeuristic selectFunc) {
	return new Generate(xx, chooseFunc, selectFunc);
    }

    /** Goal generator function with specified label heuristics. */
    public static final Goal generate(VarVector xx,
				      ChooseVarHeuristic chooseFunc) {
	return new Generate(xx, chooseFunc);
    }

    /** Generic goal generator function, taking a VarVector. */
    public static final Goal generate(VarVector xx) {
	return new Generate(xx);
    }

    /** Generic Goal generator function, using array rather than VarVector. */
    public static final Goal generate(Var[] xx,
				      ChooseVarHeuristic chooseFunc,
				      SelectValueHeuristic selectFunc) {
	// Arrays are wrapped into a new VarVector before the goal is built.
	return new Generate(new VarVector(xx), chooseFunc, selectFunc);
    }

    /** Goal generator function with specified label heuristics. */
    public static final Goal generate(Var[] xx,
				      ChooseVarHeuristic chooseFunc) {
	return new Generate(new VarVector(xx), chooseFunc);
    }

    /** Generic Goal generator function, using array rather than VarVector. */
    public static final Goal generate(Var[] xx) {
	return new Generate(new VarVector(xx));
    }

    /** Returns elapsed solving time. */
    public static final double getElapseTime() {
	return Solver.getElapseTime();
    }

    /** Returns number of choice points. */
    public static final int getNumOfChoicePts() {
	return Solver.getNumOfChoicePts();
    }

    /** Returns number of constraints. */
    public static final int getNumOfConstraints() {
	return Solver.getNumOfConstraints();
    }
    
    /** Returns number of fails in search tree. */
    public static final int getNumOfFails() {
	return Solver.getNumOfFails();
    }
    
    /** Returns number of domain variables. */
    public static final int getNumOfVars() {
	return Solver.getNumOfVars();
    }

    /** This should be used after a successful return from the solve goal,
      * as a way to notify the engine to generate new solutions (backtrack).
      */
    public static final boolean nextSolution() {
	// Call only after solve returned true; it backtracks for the next solution.
	return Solver.nextSolution();
    }

    /** Returns inverse of a constraint. */
    public static final Constraint not(Constraint ct) {
	// Comparison constraints build their complement from the same variables and offset.
	return ct.not();
    }

    /** Posts (execute) constraint ct immediately. */
    public static final void post(Constraint ct) throws FailException {
	Solver.post(ct);
    }

    /** Prints out some statistics. */
    public static final void printStatistics() {
	Solver.printStatistics();
    }

    /** Creates a demon to print a Var value. */
    public static final Demon printVar(Var v) {
	return new PrintVarDemon(v);
    }

    /** Creates a demon to print a VarVector array. */
    public static final Demon printVarVector(VarVector vv) {
	return new PrintVarVectorDemon(vv);
    }

    /** Turns tracing on (or off). */
    public static final void setTrace(boolean setting) {
	Solver.setTrace(setting);
    }

    /** Sets a trace hook to be called at failure. */
    public static final void setFailTraceHook(TraceFunction traceFunc) {
	// Set directly on Solver.
	Solver.traceFunc=traceFunc;
    }

    /** Solve a query with the given trace mode. */
    public static final boolean solve(Goal goal,
				      boolean traceMode) {
	// The trace mode is set as setTrace sets it; the solution is kept as with solve(goal).
	Solver.setTrace(traceMode);
	return Solver.solve(goal,false);
    }

    /** Solve a query. */
    public static final boolean solve(Goal goal) {
	return Solver.solve(goal,false);
    }

    /** Creates a domain variable with lower and upper bounds. */
    public static final Var var(int lower, int upper) {
	// Bounds are inclusive integers.
	return new Var(lower, upper);
    }

    /** Creates a domain variable with lower and upper bounds,
      * and associates an (arbitrary) name with it.
      */
    public static final Var var(int lower, int upper, String name) {
	return new Var(lower, upper, name);
    }

    /** Empty constructor. */
    public static final VarVector varVector() {
	return new VarVector();
    }

    /** Auxiliary function to create vectors of integer numbers
      * to be passed to constraints.
      */
    public static final VarVector varVector(int i1, int i2, int i3) {
	// Builds a vector of three integers, not variables.
	return new VarVector(i1,i2,i3);
    }

    /** Creates a variable vector with 1 element. */
    public static final VarVector varVector(Var v1) {
	return new VarVector(v1);
    }

    /** Creates a variable vector with 2 elements. */
    public static final VarVector varVector(Var v1, Var v2) {
	return new VarVector(v1,v2);
    }

    /** Creates a variable vector with 3 elements. */
    public static final VarVector varVector(Var v1, Var v2, Var v3) {
	return new VarVector(v1,v2,v3);
    }

    /** Creates a variable vector with 4 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4) {
	return new VarVector(v1,v2,v3,v4);
    }

    /** Creates a variable vector with 5 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5) {
	return new VarVector(v1,v2,v3,v4,v5);
    }

    /** Creates a variable vector with 6 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5,
					    Var v6) {
	return new VarVector(v1,v2,v3,v4,v5,v6);
    }

    /** Creates a variable vector with 7 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5,
					    Var v6,
					    Var v7) {
	return new VarVector(v1,v2,v3,v4,v5,v6,v7);
    }

    /** Creates a variable vector with 8 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5,
					    Var v6,
					    Var v7,
					    Var v8) {
	return new VarVector(v1,v2,v3,v4,v5,v6,v7,v8);
    }

    /** Creates a variable vector with 9 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5,
					    Var v6,
					    Var v7,
					    Var v8,
					    Var v9) {
	return new VarVector(v1,v2,v3,v4,v5,v6,v7,v8,v9);
    }

    /** Creates a variable vector with 10 elements. */
    public static final VarVector varVector(Var v1,
					    Var v2,
					    Var v3,
					    Var v4,
					    Var v5,
					    Var v6,
					    Var v7,
					    Var v8,
					    Var v9,
					    Var v10) {
	return new VarVector(v1,v2,v3,v4,v5,v6,v7,v8,v9,v10);
    }

    /** Creates a Var vector from a regular array. */
    public static final VarVector varVector(Var[] xx) {
	return new VarVector(xx);
    }

    // CP speed optimization flag
    static final void optimiseSpeed() { Solver.speedOptimised=true; }

    // CP memory optimization flag
    static final void optimiseMemory() { Solver.speedOptimised=false; }
}
