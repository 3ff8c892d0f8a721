package COM.px.cnst;

/**
 * Requires every variable in the vector to end with a different value. _bounds caches which
 * variables were bound at the last refresh.
 */
class AllDiffCnst extends Constraint {
    private int _event;
    private int _size;
    private Var[] _vars;
    private boolean[] _bounds;

    AllDiffCnst(VarVector vars, int event) {
        super("all diff");
        _event = event;
        _size = vars.size();
        _vars = new Var[_size];
        _bounds = new boolean[_size];
        for (int i = 0; i < _size; i++) {
            _vars[i] = vars.elementAt(i);
            // This is only a snapshot taken at construction; propagate and varsBound refresh
            // _bounds before they rely on it.
            _bounds[i] = _vars[i].cbound;
        }
        try {
            // A single variable has nothing to differ from, so the constraint holds at once.
            // setTrue is not expected to fail here, so a FailException becomes a JSolverException.
            if (_size == 1)
                setTrue();
        } catch (FailException fe) {
            throw new JSolverException("should never cause error " + this);
        }
    }

    AllDiffCnst(VarVector vars) {
        this(vars, Solver.valueEvent);
    }

    public void post() {
        // With fewer than two variables no actions are registered, since the constraint already
        // holds. Other event codes also register nothing.
        if (_size > 1) {
            if (_event == Solver.valueEvent) {
                for (int i = 0; i < _size; i++) {
                    _vars[i].addValueAction(this);
                }
            } else if (_event == Solver.rangeEvent) {
                for (int i = 0; i < _size; i++) {
                    _vars[i].addRangeAction(this);
                }
            } else if (_event == Solver.domainEvent) {
                for (int i = 0; i < _size; i++) {
                    _vars[i].addDomainAction(this);
                }
            }
        }
    }

    public void propagate() throws FailException {
        // With a trigger set, only the triggering variable's value is pushed out of the others.
        // The full scan below runs only when no trigger is set.
        if (_trigger != null) {
            updateBound();
            forceDiff(_trigger); // get rid of |trigger| values.
            // Cleared so that a later call without a trigger does the full scan.
            _trigger = null;
        } else if (_size > 1) {
            // _values is reused across calls, so it is emptied before collecting.
            _values.removeAllElements();
            int val;
            for (int i = 0; i < _size; i++) {
                if (_vars[i].cbound) {
                    val = _vars[i].cmin;
                    // Two bound variables sharing a value make the constraint fail.
                    if (_values.contains(val))
                        Solver.fail(this);
                    else
                        _values.addElement(val);
                }
            }
            // prune
            if (_values.size() == 1) { // fast prune if there is one only
                val = _values.elementAt(0);
                for (int i = 0; i < _size; i++) {
                    if (!_vars[i].cbound && _vars[i].isInDomain(val))
                        _vars[i].removeValue(val, this);
                }
            } else if (_values.size() > 0) {
                for (int i = 0; i < _size; i++) {
                    if (!_vars[i].cbound) {
                        _vars[i].removeValues(_values, 0, this);
                    }
                }
            }
        }
    }

    public boolean isViolated() {
        if (varsBound()) {
            for (int i = 0; i < _size; i++) {
                // Each variable is compared only with those after it, so each pair is checked
                // once. With 3 variables the pairs are (0,1), (0,2) and (1,2).
                if (isNotDiff(_vars[i], (i + 1)))
                    return true;
            }
            return false;
        }
        // Until every variable is bound, this reports neither violated nor satisfied.
        return false;
    }

    public boolean isSatisfied() {
        if (varsBound()) {
            for (int i = 0; i < _size; i++) {
                if (isNotDiff(_vars[i], (i + 1)))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Removes var.cmin from every other variable and fails if another bound variable already holds
     * it. Callers refresh _bounds first.
     */
    private void forceDiff(Var var) throws FailException {
        forceDiff(var, 0);
    }

    private void forceDiff(Var var, int start) throws FailException {
        int val = var.cmin;
        for (int i = 0; i < _size; i++) {
            Var vi = _vars[i];
            // if variable vi is bound then it cannot be equal to val since it is strictly
            // bound
            if (_bounds[i] && vi != var && (vi.cmin == val))
                Solver.fail(this);
            // if variable vi not bound then remove val from the list
            if (!_bounds[i] && vi.isInDomain(val)) {
                vi.removeValue(val, this);
            }
        }
    }

    private boolean isNotDiff(Var var, int start) {
        // verify if var diff all variables vars[i] for i=start to end and if they are
        // bound
        int val = var.cmin;
        for (int i = start; i < _size; i++) {
            Var vi = _vars[i];
            if (var != vi && _bounds[i] && (vi.cmin == val))
                return true;
        }
        return false;
    }

    // update the _bounds array according to the current state of _vars.
    private void updateBound() {
        for (int i = 0; i < _size; i++)
            _bounds[i] = _vars[i].cbound;
    }

    // update the ith entry of the _bounds array according to the current state of
    // var.
    private void updateBound(Var var) {
        if (var == null)
            updateBound();
        for (int i = 0; i < _size; i++) {
            if (_vars[i] == var) {
                _bounds[i] = true;
                return;
            }
        }
    }

    private boolean varsBound() {
        // Refreshes _bounds so the check sees the current state.
        updateBound();
        for (int i = 0; i < _size; i++) {
            if (!_bounds[i])
                return false;
        }
        return true;
    }

    // values of the currently bound variables
    private final PxIntVector _values = new PxIntVector();
}
