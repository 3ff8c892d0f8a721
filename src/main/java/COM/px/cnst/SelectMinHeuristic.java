/*
 * Returns the variable's cmin field directly instead of scoring values.
 */
package COM.px.cnst;

public final class SelectMinHeuristic extends SelectValueHeuristic {
    public int selectValue(Var var) {
        return var.cmin;
    }
}
