package COM.px.cnst;

import java.util.Vector;

/**
 * State encapsulates the state of the computation happening in the solver: the goal stack of goals still to be
 * executed, and the undo, and and or stacks of goals already popped.  Choice points (OrGoal) record a StateInfo
 * snapshot so that the state can be restored on failure.
 */
final class State implements Cloneable {
  /*================================================================================================================*
   *    Public goal stack methods                                                                                   *
   *================================================================================================================*/
  
  /**
   * return true if the goal stack is empty
   */
  final boolean isEmpty(){
    return goalStack.size()==0;
  }
  
  /**
   * The popped goal is filed by kind: AndGoal on the and stack, OrGoal on the or stack with a
   * snapshot taken now, anything else on the undo stack so it can be undone later.
   */
  final Goal pop(){
    if (isEmpty())
      throw new RuntimeException("cannot pop empty goal stack");
    int last=goalStack.size()-1;
    Goal x=(Goal)goalStack.elementAt(last);
    if (Solver.debugging)
      System.out.println("  removing goal "+x+" from goal stack\n"+this);
    goalStack.removeElementAt(last);
    if (x instanceof AndGoal)
      andStack.addElement(x);
    else if (x instanceof OrGoal){
      numcp++;
      // a choice point taken up afresh starts from its first choice
      ((OrGoal)x).choiceIndex=0;
      orStack.addElement(x);
      ((OrGoal)x).stateInfo=new StateInfo();
    }else if (!(x instanceof Constraint)||!((Constraint)x).posted){
      // a constraint posted already does nothing as a goal, so there is nothing to undo
      undoStack.addElement(x);
    }
    return x;
  }

  final void push(Goal goal){
    // The null check runs only while debugging; otherwise a null goal is accepted onto the stack.
    if (Solver.debugging){
      System.out.println("  adding subgoal "+goal+" to goal stack "+goalStack);
      if (goal==null) throw new RuntimeException("cannot push null goal to goal stack");
    }
  
    goalStack.addElement(goal);
  }

  /**
   * It is invoked by solve to undo everything up to stamp.
   */
  final void uninstall(){
    // Goals are undone newest first, the reverse of the order in which they were executed.
    for(int undos=undoStack.size()-1;undos>=0;undos--)
      ((Goal)undoStack.elementAt(undos)).undo(); // undo everything in undoStack
    // Reversible objects are rolled back to the stamp that was current when this State was
    // created.
    RevObject.restoreUpTo(stamp); // no need to reinstall goal stack since it will be abandoned anyway
  }

  /**
   * Reinstall the last continuable choice point (OrGoal), with the given name if not null, and push it back
   * onto the goal stack.  Return true if such a choice point was found.
   */
  final boolean restore(String name){
    OrGoal ptr=lastChoicePoint(name);
    if (ptr!=null){
      ptr.stateInfo.reinstall(); // install this Choice Point
      // Its next choice is pushed onto the solver's current state, not necessarily this one; the
      // choice point stays on the or stack.
      Solver.cstate.push(ptr.nextSubgoal());
    }
    return ptr!=null;
  }
  
/*================================================================================================================*
 *  Print Information                                                                                             *
 *================================================================================================================*/
  /**
   * Print out the current state.  It is synchronized so that only one thread can output at a time.
   */
  public synchronized String toString(){
    StringBuffer buf=new StringBuffer();
    buf.append("[/"+stamp+
               "\n  goal:"+goalStack+
               "\n  undo:"+undoStack+
               "\n  and:"+andStack+
               "\n  or:"+orStack+
               "]");
    return buf.toString();
  }

  /*==============================================================================================================*
   *  Section: Private Methods                                                                                    *
   *==============================================================================================================*/
  private final OrGoal lastChoicePoint(String name){
    // The or stack is searched from the top, so the most recent continuable choice point wins;
    // choice points that are not continuable are skipped.
    if (orStack.size()>0)
      for(int i=orStack.size()-1; i>=0; i--){
        OrGoal choicePoint=(OrGoal)orStack.elementAt(i);
        if (name==null){ // use the last goal
          if (choicePoint.isContinuable()) return choicePoint;
        }else{ // use the last goal that is labeled 
          if (choicePoint.getName().equals(name)&&choicePoint.isContinuable()) return choicePoint;
        }
      }
    return null;
  }
  
  /*==============================================================================================================*
   *  Section: Variables                                                                                          *
   *==============================================================================================================*/
  static int numcp=0; // statistics: number of choice points
  /**
   * Captured at construction, marking the point to which uninstall rolls back.
   */
  final int stamp=Solver.stamp;
  Vector goalStack=new Vector(); // active LIFO goals
  final Vector undoStack=new Vector();
  final Vector andStack=new Vector();
  final Vector orStack=new Vector();
}
