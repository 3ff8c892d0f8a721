package COM.px.cnst;

/**
  * This demon always fails.
  */
class FailDemon extends Demon {
  public void executeDemon() throws FailException {
    // Fails on every execution, whatever the solver state.
    Solver.fail();
  }
}
