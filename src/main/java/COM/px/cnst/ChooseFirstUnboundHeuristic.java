/*
 * Returns the index of the first unbound variable, scanning from 0, or -1 when every variable is
 * bound or the vector is empty.
 */
package COM.px.cnst;

public final class ChooseFirstUnboundHeuristic extends ChooseVarHeuristic {
    public ChooseFirstUnboundHeuristic() {
    }

    /**
     * choose the first unbound variable.
     */
    public int chooseVariable(VarVector vars) {
        for (int i = 0; i < vars.size(); i++) {
            if (!vars.elementAt(i).cbound)
                return i;
        }
        return -1;
    }
}
