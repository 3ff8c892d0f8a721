/*
 * Shared counting for cardinality constraints over several values at once: subclasses compare how
 * many variables are bound to, or can still take, any value of _values against the per-value
 * counts in _cards.
 */
package COM.px.cnst;

abstract class ArrayCardCnst extends Constraint {
    protected VarVector _vars;
    protected int[] _values; // values to count
    protected int[] _cards; // number of each value
    protected int _totalCard; // total number of values.

    /**
     * Throws IllegalParameterException when the two arrays differ in length; otherwise _totalCard
     * becomes their sum, e.g. cards {2, 3} give 5.
     */
    protected ArrayCardCnst(VarVector vars, int[] values, int[] cards, String name) {
        super("array cardinality");
        _vars = vars;
        _values = values;
        _cards = cards;
        if (_values.length != _cards.length) {
            throw new IllegalParameterException("both arrays must be of same lenght");
        }
        for (int i = 0; i < _cards.length; i++)
            _totalCard += _cards[i];
    }

    /**
     * Counts each variable at most once: a bound variable if its value is listed, an unbound one
     * if its domain (cdomain when present, else the variable's own check) holds any listed value;
     * with values {1, 3} a variable with domain {1, 2, 3} adds just 1.
     */
    protected final int numChoices() {// number of vars that can take one of the values in _values.
        int cpt = 0;
        for (int i = 0; i < _vars.size(); i++) {
            Var var = _vars.elementAt(i);
            if (var.cbound) {
                if (contains(var.cmin))
                    cpt++;
            } else if ((var.cdomain != null)) {
                boolean found = false;
                for (int j = 0; j < _values.length && !found; j++) {
                    if (var.cdomain.isInDomain(_values[j])) {
                        found = true;
                        cpt++;
                    }
                }
            } else {
                boolean found = false;
                for (int j = 0; j < _values.length && !found; j++) {
                    if (var.isInDomain(_values[j])) {
                        found = true;
                        cpt++;
                    }
                }
            }
        }
        return cpt;
    }

    protected final int numBoundChoices() {// number of vars bound that take one of the values in _values.
        int cpt = 0;
        for (int i = 0; i < _vars.size(); i++) {
            Var var = _vars.elementAt(i);
            if (var.cbound && contains(var.cmin))
                cpt++;
        }
        return cpt;
    }

    protected final boolean contains(int val) {
        for (int i = 0; i < _values.length; i++) {
            if (_values[i] == val)
                return true;
        }
        return false;
    }
}
