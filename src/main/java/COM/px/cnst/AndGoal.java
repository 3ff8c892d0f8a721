package COM.px.cnst;

/**
 * Conjunction of two to five subgoals.
 */
final class AndGoal extends Goal {

  /**
   * Failure count shared by all AndGoals and never reset here.
   */
  static int numAndFail = 0;

  AndGoal(Goal g1,
          Goal g2,
          Goal g3,
          Goal g4,
          Goal g5) {
    super("%and");

    subgoals.addElement(g1);
    subgoals.addElement(g2);

    // A later subgoal is kept only if all earlier optional ones are non-null, so a null g3 also
    // drops g4 and g5.
    if (g3 != null) {
      subgoals.addElement(g3);

      if (g4 != null) {
        subgoals.addElement(g4);

        if (g5 != null) {
          subgoals.addElement(g5);
        }
      }
    }
  }
  AndGoal(Goal g1,Goal g2) { 
    this(g1,g2,null,null,null);
  }
  
  public Goal execute() throws NullVarVectorException {
    // walk backwards along the subgoal list and activate
    // each subgoal, so that they are executed left-to-right

    for (int i = subgoals.size() - 1; i >= 0; --i) {
      Solver.activate((Goal) subgoals.elementAt(i));
    }

    // The subgoals run through the solver's activation, not inside this call.
    return Goal.True();
  }

  /**
   * Runs the subgoals from index onward by recursion. On a failure it asks the solver for the next
   * solution, throws NoSolutionException when none is left, and otherwise moves on.
   */
  private final void trySubGoals(int index) {
    Goal answer = null;

    if (index < subgoals.size()) {
      Goal subgoal = (Goal) subgoals.elementAt(index);

      // try subgoal index
      if (subgoal != null) {

        try {
          answer = executeGoal(subgoal);
        } catch (FailException fe) {
          if (Solver.tracing) {
            System.out.println("  and/" + stamp + " caught fail: " + fe);
          }

          numAndFail++;

          // execute next solution if there is any.
          if (!Solver.nextSolution())
            throw new NoSolutionException();
        }

        if (answer == Goal.failGoal) {
          if (Solver.tracing) {
            System.out.println("  and/" + stamp + " caught failGoal");
          }

          numAndFail++;

          // execute next solution if there is any.
          if (!Solver.nextSolution())
            throw new NoSolutionException();
        }

        // try the next subgoal
        trySubGoals(index + 1);
      }
    }
  }

  /**
   * Same failure handling as trySubGoals, for a failGoal met outside this goal.
   */
  static final void afterFail(AndGoal agoal) {

    if (Solver.tracing) {
      System.out.println("  and/" + agoal.stamp + " caught failGoal");
    }

    numAndFail++;

    // execute next solution if there is any.
    if (!Solver.nextSolution())
      throw new NoSolutionException();
  }

  private final PxVector subgoals = new PxVector();
}
