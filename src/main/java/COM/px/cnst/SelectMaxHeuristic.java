/*
 * Returns the variable's cmax field directly instead of scoring values.
 */
package COM.px.cnst;

public final class SelectMaxHeuristic extends SelectValueHeuristic {
    public int selectValue(Var var) {
        return var.cmax;
    }
}
