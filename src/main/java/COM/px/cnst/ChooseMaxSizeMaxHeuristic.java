package COM.px.cnst;

public final class ChooseMaxSizeMaxHeuristic extends ChooseVarHeuristic {
    public ChooseMaxSizeMaxHeuristic() {
    }

    /**
     * choose an unbound variable with biggest size. if size are equals choose the
     * one with the biggest max value.
     */
    public int chooseVariable(VarVector vars) {
        // A domain size is at least 1, so the first unbound variable beats the -9999 start.
        int size, bestSize = -9999;
        int bestBound = -9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                size = evar.getSize();
                int bound = evar.cmax;
                // Strict comparisons make the earliest index win when size and max are both equal.
                if (size > bestSize || (size == bestSize && bound > bestBound)) {
                    bestSize = size;
                    bestBound = bound;
                    chosen = i;
                }
            }
        }
        // -1 when no variable is unbound.
        return chosen;
    }
}
