package COM.px.cnst;

public final class ChooseMinSizeMaxHeuristic extends ChooseVarHeuristic {
    public ChooseMinSizeMaxHeuristic() {
    }

    /**
     * choose an unbound variable with smallest size. if size are equals choose the
     * one with the biggest max value.
     */
    public int chooseVariable(VarVector vars) {
        // Starts at 9999, so only sizes up to 9999 can be chosen.
        int size, bestSize = 9999;
        int bestBound = -9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                size = evar.getSize();
                int bound = evar.cmax;
                // On a size tie the larger cmax wins; strict comparisons keep the earliest index
                // on a full tie.
                if (size < bestSize || (size == bestSize && bound > bestBound)) {
                    bestSize = size;
                    bestBound = bound;
                    chosen = i;
                }
            }
        }
        // -1 when no unbound variable qualifies.
        return chosen;
    }
}
