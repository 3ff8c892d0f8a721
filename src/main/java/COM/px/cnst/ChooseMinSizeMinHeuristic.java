package COM.px.cnst;

public final class ChooseMinSizeMinHeuristic extends ChooseVarHeuristic {
    public ChooseMinSizeMinHeuristic() {
    }

    /**
     * choose an unbound variable with smallest size. if size are equals choose the
     * one with the smallest value.
     */
    public int chooseVariable(VarVector vars) {
        // Starts at 9999, so only sizes up to 9999 can be chosen.
        int size, bestSize = 9999;
        int bestBound = 9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                size = evar.getSize();
                // A size tie goes to the smaller min.
                int bound = evar.cmin;
                // Strict comparisons keep the earliest index on a full tie.
                if (size < bestSize || (size == bestSize && bound < bestBound)) {
                    bestSize = size;
                    bestBound = bound;
                    chosen = i;
                }
            }
        }
        return chosen;
    }
}
