package COM.px.cnst;

public final class ChooseMaxSizeMinHeuristic extends ChooseVarHeuristic {
    public ChooseMaxSizeMinHeuristic() {
    }

    /**
     * choose an unbound variable with biggest size. if size are equals choose the
     * one with the smallest min value.
     */
    public int chooseVariable(VarVector vars) {
        // A domain size is at least 1, so the first unbound variable beats the -9999 start.
        int size, bestSize = -9999;
        int bestBound = 9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                size = evar.getSize();
                // A size tie goes to the smaller min.
                int bound = evar.cmin;
                // The earliest index wins a full tie.
                if (size > bestSize || (size == bestSize && bound < bestBound)) {
                    bestSize = size;
                    bestBound = bound;
                    chosen = i;
                }
            }
        }
        return chosen;
    }
}
