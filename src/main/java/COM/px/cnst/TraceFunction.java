package COM.px.cnst;

/**
 * This interface defines a trace function that is executed with the active constraint when a posted
 * constraint fails.
 */
public interface TraceFunction{

  /**
   * Called from Solver.fail with the constraint that was active when it failed.
   */
  public void execute(Constraint cnst) throws FailException;

}
