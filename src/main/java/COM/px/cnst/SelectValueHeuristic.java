/*
 * Picks the enumerated domain value with the lowest evalValue score; subclasses override evalValue
 * or selectValue.
 */
package COM.px.cnst;

public abstract class SelectValueHeuristic {
    public int selectValue(Var var) {
        return selectValueInternal(var,9999);
    }
    /**
     * Only scores strictly below val count, so ties keep the first value; if none scores lower,
     * the bound doubles, from 9999 to 19998.
     */
    private final int selectValueInternal(Var var, int val) {
        int min = val;
        int minval = 0;
        VarEnumeration enumeration = var.elements();
        while (enumeration.hasMoreElements()) {
            int i = enumeration.nextInt();
            int eval = evalValue(i,var);
            if (eval<min) { min = eval; minval=i;}
        }
        if (min==val) {
            // no value scored below the bound: retry with a doubled bound
            return selectValueInternal(var,val+val);
        }
        return minval;
    }
    public int evalValue(int val, Var var) {
        return 0;
    }
}
