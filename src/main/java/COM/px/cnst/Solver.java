package COM.px.cnst;

import java.util.Vector;

/**
 * This class encapsulate all JSolver runtime functions, statistics and other parameters.  It cannot be 
 * instantiated by application.
 */
final class Solver {
  /*==============================================================================================================*
   *  Section: Public Constants                                                                                   *
   *==============================================================================================================*/
  /**
   * JSolver version info
   */
  final static String version="JSolver v1.0 beta (6-Apr-1999) For Evaluation Only";
  
  /**
   * indicate value event
   */
  static final int valueEvent = 0;

  /**
   * indicate range event
   */
  static final int rangeEvent = 1;

  /**
   * indicate domain event
   */
  static final int domainEvent = 2;

  /**
   * indicate all events
   */
  static final int allEvent = 3;

  /*==============================================================================================================*
   *  Section: Public Methods                                                                                     *
   *==============================================================================================================*/
  /**
   * This method ensure that the stamp is incremented for every invocation.
   */
  static final int incStamp(){
    // The stamp starts at -1, so the first call returns 0; each call yields a value larger than
    // any earlier one, which is what RevObject.restoreUpTo compares against.
    return ++stamp;
  }
  
  /**
   * This method returns the current stamp.
   */
  static final int getStamp(){
    return stamp;
  }

  /**
   * Return the default variable choice heuristic
   */
  static final ChooseVarHeuristic getDefaultChooseHeuristic(){
    return defChooseFunc;
  }

  /**
   * Return the default value selection heuristic
   */
  static final SelectValueHeuristic getDefaultSelectHeuristic(){
    return defSelectFunc;
  }
  
  /**
   * Push the goal onto the current goal stack.
   */
  static final void activate(Goal goal){
    if (goal==null)
      throw new IllegalParameterException("activate: no goal to activate");
    if (debugging)
      System.out.println("  activating: "+goal);
    cstate.push(goal);
  }
  

  /*================================================================================================================*
   *  Posting/generating new constraints/choice points                                                              *
   *================================================================================================================*/
  /**
   * Execute the given constraint.
   */
  static final void post(Constraint cons)  throws FailException {
    if (cons==null)
      throw new IllegalParameterException("post: no constraint to post");
    // A new post is undone, like a goal, when the search backtracks past it.
    if (!cons.posted)
      cstate.undoStack.addElement(cons);
    cons.execute();
  }


  /*================================================================================================================*
   *  Failure handling                                                                                              *
   *================================================================================================================*/
  /**
   * Cause a failure.
   */
  static final void fail() throws FailException {
    // The empty prefix and reason keep the exception parameters non-null even when no reason is
    // given.
    fail(null,"","");
  }
  
  /**
   * Cause a failure and update additional information to indicate why it occur.
   */
  static final void failTo(String reason) throws FailException {
    fail(null,"",reason);
  }

  /**
   * Fail to the last instruction of this goal.  To make this work, you have to re-activate the last instruction.
   * The reason param will also be available in FailException.
   */
  static final void fail(Goal goal, String prefix, String reason) throws FailException {
    // Every failure is counted; the trace hook gets the constraint that failed, or else the one
    // that was propagating.
    numfail++;
    Constraint failed=goal instanceof Constraint?(Constraint)goal:Constraint.active;
    if (traceFunc!=null&&failed!=null)
      traceFunc.execute(failed);
    // One shared FailException instance is reused for every failure, so its parameters are
    // overwritten on each throw and a caught exception must be read before the next failure.
    throw failException.setParameters(getStamp(),goal,reason);
  }

  /**
   * Fail to the last instruction of this goal.  To make this work, you have to re-activate the last instruction.
   */
  static final void fail(Goal goal) throws FailException {
    fail(goal,"","");
  }

  /**
   * Fail to the last instruction of this goal.  To make this work, you have to re-activate the last instruction.
   */
  static final void fail(String reason) throws FailException {
    // The text is passed as the prefix, not the reason, so the reason carried by FailException
    // stays empty here.
    fail(null,reason,"");
  }

  /**
   * Fail to the last instruction of this goal named goalName.  To make this work, you have to re-activate the last instruction.
   */
  static final void fail(Goal goal, String goalName) throws FailException {
    fail(goal,goalName,"");
  }
  
  /*================================================================================================================*
   *  solving                                                                                                       *
   *================================================================================================================*/
  /**
   * Drive the solver to find the first solution and return true if success.  The current state is
   * saved.  If solution is not found, the current state is recovered.
   */
  static final boolean solve(Goal goal, boolean undoOnSuccess){
    // The timer restarts on every solve, so getElapseTime measures only the latest search.
    time=System.currentTimeMillis();
    if (goal==null) throw new IllegalParameterException("solve: no goal to solve");
    // The caller's state is kept aside so a nested solve runs on a fresh goal stack and can be
    // discarded without touching the outer one.
    State temp=cstate;
    cstate=new State();
    cstate.push(goal);
    boolean val=solveInternal();
    // On failure, or when the caller asks for it, every change made during this search is undone
    // and the previous state comes back; on success without undo the new state stays current, so
    // nextSolution continues from it.
    if (!val||undoOnSuccess){
      cstate.uninstall();
      cstate=temp;
    }
    return val;
  }
  
  /**
   * At most one solution is returned.
   */
  private static final boolean solveInternal(){
    boolean failed=false;
    while(!cstate.isEmpty()&&!failed){
      Goal cgoal=cstate.pop();
      // A failure names its target or-node only if this goal's execution sets one.
      failException._name="";
      if (tracing)
        System.out.println("  executing goal: "+cgoal);
      Goal ngoal=cgoal.newExecuteInternal();
      // A failGoal marks failure; a trueGoal means the goal finished with nothing left to push.
      if (!failed&&ngoal!=Goal.failGoal){
        if (ngoal!=Goal.trueGoal) cstate.push(ngoal);
      }else failed=true; //failure handling
      // On failure the last continuable choice point (or the one a named fail targets) is
      // reinstalled and its next choice pushed, and the loop goes on; the search fails only when
      // no such choice point remains.
      String name=failException._name;
      if (failed) failed=!cstate.restore(name==null||name.equals("")?null:name);
    }
    return !failed;
  }
  
  /**
   * Search for next solution and return true if success.
   */
  static final boolean nextSolution(){
    // An empty goal stack means the last solution was complete, so a choice point is reopened
    // first to force a different solution.
    boolean val;
    if (!cstate.isEmpty())
      val=solveInternal();
    else
      val=cstate.restore(null)&&solveInternal();
    // Once no solution is left, every change made by the search is undone, as after a failed
    // solve.
    if (!val){
      cstate.uninstall();
      cstate=new State();
    }
    return val;
  }
  

  /*================================================================================================================*
   *  print information                                                                                             *
   *================================================================================================================*/
  /**
   * Print a PxIntVector with an offset.
   */
  static final String intVectorToString(PxIntVector elements, int offset){
    // The input is cloned so that subtracting the offset leaves the caller's vector unchanged; for
    // example {5,7} with offset 5 prints as {0,2}.
    PxIntVector sols=(PxIntVector)elements.clone(); 
    for(int i=0; i<sols.size(); i++)
      sols.setElementAt(sols.elementAt(i)-offset,i);
    return sols.toString();
  }
  
  /**
   * Output a vector with a specified max index.
   */
  static final String vectorToString(Vector x, int max){
    StringBuffer buf=new StringBuffer();
    buf.append("[");
    // Only the first max elements are printed, with no trailing comma; max of zero or less gives
    // "[]". The vector must hold at least max elements.
    if (max>0){
      for(int i=0;i<max-1;i++) 
        buf.append(x.elementAt(i)+", ");
      buf.append(x.elementAt(max-1));        
    }
    buf.append("]");
    return buf.toString();
  }
  
  /**
   * Print the message if tracing is on.
   */
  static final void trace(String message){
    if (tracing)
      System.out.println(message);    
  }

  /**
   * Print the message if debugging is on.
   */
  static final void debug(String message){
    if (debugging)
      System.out.println(message);    
  }
  
  
  /**
   * Print the enter message if debugging is on.
   * Use enter and leave to print message.
   */
  static final void enter(String x, String y){
    if (debugging)
      System.out.print("  "+x+": "+y);    
  }
  
  /**
   * Print the leave message if debugging is on.
   * Use enter and leave to print message.
   */
  static final void leave(String x, String y){
    if (debugging)
      System.out.println("  -> "+x+": "+y);
  }

  static final void setTrace(boolean val){
    // One switch turns both tracing and debugging on or off together.
    debugging=tracing=val;
  }
  
  static final int getNumOfFails(){
    return Solver.numfail;
  }
  
  static final int getNumOfChoicePts(){
    return State.numcp;
  }
  
  static final int getNumOfVars(){
    return Var.getNumOfInstances();
  }
  
  static final int getNumOfConstraints(){
    return Constraint.getNumOfInstances();
  }
  
  static final double getElapseTime(){
    return (System.currentTimeMillis()-Solver.time)/1000.0;
  }
  
  /**
   * Print statistics
   */
  static final void printStatistics(){
    System.out.println(Solver.version);
    System.out.println("Number of fails:         "+getNumOfFails());
    System.out.println("Number of choice points: "+getNumOfChoicePts());
    System.out.println("Number of variables:     "+getNumOfVars());
    System.out.println("Number of constraints:   "+getNumOfConstraints());
    if (Solver.debugging)
    System.out.println("Number of propagations:  "+Constraint.numprop);
    System.out.println("Elapsed time:            "+getElapseTime());
  }
  
  
  /*==============================================================================================================*
   *  Section: Variables                                                                                          *
   *==============================================================================================================*/
  static int stamp=-1;
  final static ChooseVarHeuristic defChooseFunc=new ChooseFirstUnboundHeuristic();
  final static SelectValueHeuristic defSelectFunc=new SelectMinHeuristic();
  /**
   * Built once and reused by every failure; see fail(Goal,String,String).
   */
  final static FailException failException=new FailException(0);
  
  //control statistics
  static boolean tracing=false;
  static boolean debugging=false;
  static int numfail=0;
  static boolean speedOptimised=true;
  static long time;
  
  //control state initialisation
  static State cstate=new State();
  static TraceFunction traceFunc=null;
}
