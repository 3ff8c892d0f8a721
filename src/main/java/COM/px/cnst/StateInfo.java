package COM.px.cnst;

import java.util.Vector;

/**
 * StateInfo records a snapshot of the solver State taken when a choice point (OrGoal) is popped, so that the
 * state can be restored when backtracking to that choice point.
 */
final class StateInfo {
  /*================================================================================================================*
   *  Public goal stack methods                                                                                     *
   *================================================================================================================*/
  /**
   * Set this state as the state in the solver.  Reinstall is only invoked for a Choice Point.
   */
  final void reinstall(){
    // The consistency check runs only while debugging: the snapshot must belong to the current
    // solver state.
    if (Solver.debugging){
      if (state!=Solver.cstate)
        throw new RuntimeException("JSolver state is inconsistent "+this);
      System.out.println("  (before): \n"+Solver.cstate);
    }
    // The goal stack is replaced by the copy taken at snapshot time, which later changes could not
    // have touched.
    state.goalStack=goalStack;
    // Only goals added after the snapshot are undone, newest first, before the stacks are cut
    // back.
    for(int undos=state.undoStack.size()-1;undos>=undoStackSize;undos--)
      ((Goal)state.undoStack.elementAt(undos)).undo(); // undo everything in undoStack
    // truncate the stacks back to their sizes at the time of the snapshot
    state.undoStack.setSize(undoStackSize);
    state.andStack.setSize(andStackSize);
    state.orStack.setSize(orStackSize);
    RevObject.restoreUpTo(stamp);
    if (Solver.debugging)
      System.out.println("  (after): \n"+Solver.cstate);
  }

  
/*================================================================================================================*
 *  Print Information                                                                                             *
 *================================================================================================================*/
  
  /**
   * Print out the current state.
   */
  public String toString(){
    StringBuffer buf=new StringBuffer();
    buf.append("[/"+stamp+
               "\n  goal:"+goalStack+
               "\n  undo:"+Solver.vectorToString(state.undoStack,undoStackSize)+
               "\n  and:"+Solver.vectorToString(state.andStack,andStackSize)+
               "\n  or:"+Solver.vectorToString(state.orStack,orStackSize)+
               "]");
    return buf.toString();
  }

  /*==============================================================================================================*
   *  Section: Private Variables                                                                                  *
   *==============================================================================================================*/
  private final int stamp=Solver.stamp;
  private final State state=Solver.cstate;
  /**
   * The goal stack is cloned because the live vector keeps changing after the snapshot; the other
   * stacks only grow, so their sizes are enough.
   */
  private final Vector goalStack=(Vector)Solver.cstate.goalStack.clone();
  private final int undoStackSize=Solver.cstate.undoStack.size();
  private final int andStackSize=Solver.cstate.andStack.size();
  private final int orStackSize=Solver.cstate.orStack.size();
}
