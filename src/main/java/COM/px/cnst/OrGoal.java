/*
 * A search choice point holding two to five alternative goals, tried in order. execute hands out
 * the next untried alternative and then the fail goal. On failure, restore rolls reversible
 * objects back to this goal's stamp before later alternatives are tried. choiceIndex is the shared
 * cursor read and moved by nextSubgoal, nondeterministic, afterFail and undo.
 */
package COM.px.cnst;

final class OrGoal extends Goal {
  OrGoal(String name, Goal a, Goal b, Goal c, Goal d, Goal e) {
    super(name);
    choices.addElement(a);
    choices.addElement(b);
    // The optional goals nest: d is read only when c is given and e only when d is, so the first
    // null ends the list.
    if (c != null) {
      choices.addElement(c);
      if (d != null) {
        choices.addElement(d);
        if (e != null) {
		  choices.addElement(e);
		}
      }
    }
  }

  OrGoal(Goal a, Goal b, Goal c, Goal d, Goal e) {
    this("%or", a, b, c, d, e);
  }

  OrGoal(Goal a, Goal b) {
    this("%or", a, b, null, null, null);
  }

  public synchronized String toString() {
    // Shows only the name unless tracing is on, which adds the stamp and every alternative.
    if (Solver.tracing == false) return "<" + name + ">";
    else {
      StringBuffer s = new StringBuffer();
      s.append("<" + name + "/" + stamp);
      for (int i = 0; i < choices.size(); i++)
        s.append("." + choices.elementAt(i));
      s.append(">");
      return s.toString();
    }
  }

  public Goal execute() throws FailException, NullVarVectorException {
    return nextSubgoal();
  }

  public static final int getNumOfExecute() {
    return numexec;
  }

  final boolean isContinuable() {
    return choiceIndex < choices.size();
  }

  final void oldInitialise() {
    if (state == null) {}
  }

  /**
   * Resets the cursor so alternatives are handed out again from the first.
   */
  void undo() {
    super.undo();
    choiceIndex = 0;
  }

  final void restore() {
    if (Solver.debugging)
      System.out.println("  ...restoring variables to stamp=" + stamp);
    RevObject.restoreUpTo(stamp);
  }

  static final void restoreAll() {
  }

  /**
   * The post-increment leaves choiceIndex naming the next alternative. Once all are used, this
   * returns Goal.Fail().
   */
  final Goal nextSubgoal() {
    if (choiceIndex >= choices.size()) {
      return Goal.Fail();
    } 
    return (Goal) choices.elementAt(choiceIndex++);
  }

  /**
   * Runs alternative k. If it yields failGoal, state is restored to this stamp before trying k+1,
   * so each alternative starts from the same state. Past the last alternative it returns without
   * failing.
   */
  private final void nondeterministic(int k) throws FailException {
    if (k >= choices.size())
      return;
    choiceIndex = k;
    if (Goal.executeGoal((Goal) choices.elementAt(k)) == Goal.failGoal) {
      if (Solver.debugging)
        System.out.println("  Or/" + stamp + " caught failGoal (nondeterministic): ");
      restore();
      nondeterministic(k + 1);
    }
  }

  /**
   * Restores this goal's stamp, then constraint state, and resumes the alternatives at choiceIndex
   * + 1.
   */
  static final void afterFail(OrGoal thisHere) throws FailException {
    if (Solver.debugging)
      System.out.println("  Or/" + thisHere.stamp + " caught failGoal (afterFail): ");
    thisHere.restore();
	Constraint.restoreAll();
    thisHere.nondeterministic(thisHere.choiceIndex + 1);
  }

  static int numbt = 0;
  static int numexec = 0;
  int choiceIndex = 0;
  final PxVector choices = new PxVector();      
  State state = null;
  StateInfo stateInfo = null;
}
