package COM.px.cnst;

/**
 * chooseVariable returns the index in vars of the chosen variable. The subclasses here return -1
 * when none qualifies.
 */
public abstract class ChooseVarHeuristic {
  /**
   * chose the next unbound variable in a store.
   */
  public abstract int chooseVariable(VarVector vars);
}
