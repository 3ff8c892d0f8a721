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
        int value, min = -9999;
        int minval = 9999;
        int chosen = -1;
        Var evar = null;
        for (int i = 0; i < vars.size(); i++) {
            evar = vars.elementAt(i);
            if (!evar.cbound) {
                value = evar.getSize();
                // maxval holds cmin here; a size tie goes to the smaller min.
                int maxval = evar.cmin;
                // The earliest index wins a full tie.
                if (value > min || (value == min && maxval < minval)) {
                    min = value;
                    minval = maxval;
                    chosen = i;
                }
            }
        }
        return chosen;
    }
}
