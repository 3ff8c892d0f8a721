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
        int value, min = 9999;
        int minval = 9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                value = evar.getSize();
                // maxval holds cmin here; a size tie goes to the smaller min.
                int maxval = evar.cmin;
                // Strict comparisons keep the earliest index on a full tie.
                if (value < min || (value == min && maxval < minval)) {
                    min = value;
                    minval = maxval;
                    chosen = i;
                }
            }
        }
        return chosen;
    }
}
