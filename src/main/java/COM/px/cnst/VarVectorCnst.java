package COM.px.cnst;

/**
 * An abstract class for managing variable vectors based constraints.
 */
abstract class VarVectorCnst extends Constraint {
  protected int _size;
  protected Var[] _vars;
  protected int[] _omins;
  protected int[] _omaxs;
  protected Var _result;
  protected int _ominr = Integer.MAX_VALUE;
  protected int _omaxr = Integer.MIN_VALUE;

  /**
   * Builds a constraint with the given name on a vector of variables.
   * @param name name of constraint
   * @param result result of the operation on the vector
   * @param vars vector of variables
   */
  protected VarVectorCnst(String name, Var result, VarVector vars) {
    super(name);
    _size = vars.size();
    // Variables are copied into an array, so elements added to the vector later are not seen by
    // this constraint.
    _vars = new Var[_size];
    _omins = new int[_size];
    _omaxs = new int[_size];
    for (int i = 0; i < _size; i++) {
      _vars[i] = vars.elementAt(i);
      // Bounds are recorded at construction so hasChanged compares against these until the first
      // propagation.
      _omins[i] = _vars[i].cmin;
      _omaxs[i] = _vars[i].cmax;
    }
    _result = result;
  }

  public void post() {
    for (int i = 0; i < _size; i++) {
      _vars[i].addValueAction(this);
      _vars[i].addRangeAction(this);
      _vars[i].addDomainAction(this);
    }
    // The result variable is watched as well as every element, so narrowing on either side wakes
    // the constraint.
    _result.addValueAction(this);
    _result.addRangeAction(this);
    _result.addDomainAction(this);
  }

  public void propagate() throws FailException {
    // Propagation is skipped unless some bound moved since the last record; the record is
    // refreshed only after propagateChanges returns, so a FailException leaves the old bounds in
    // place.
    if (hasChanged()) {
      propagateChanges();
      updateChanged();
    }
  }

  /** The constraint will re-establish its consistency status with respect
   * to changes that happened since last propagation. */
  protected abstract void propagateChanges() throws FailException;

  /**
   * @return Indicates if 'Var' elements was changed.
   */
  protected final boolean hasChanged() {
    // The result's stored bounds start as an empty range until updateChanged runs, so the first
    // call always reports a change.
    if (_result.cmin != _ominr || _result.cmax != _omaxr) {
      return true;
    }
    for (int i = 0; i < _size; i++) {
      if (_vars[i].cmin != _omins[i] || _vars[i].cmax != _omaxs[i]) {
        return true;
      }
    }
    return false;
  }

  /**
   * Updates the previous storage record to the current values.
   */
  protected final void updateChanged() {
    _ominr = _result.cmin;
    _omaxr = _result.cmax;
    for (int i = 0; i < _size; i++) {
      _omins[i] = _vars[i].cmin;
      _omaxs[i] = _vars[i].cmax;
    }
  }

  /**
   * @return Indicates if all variables are bound.
   */
  protected final boolean isAllBound() {
    // Every element and the result must be bound; an unbound result returns false without checking
    // the elements.
    if (_result.cbound) {
      for (int i = 0; i < _size; i++) {
	if (!_vars[i].cbound) return false;
      }
      return true;
    }
    return false;
  }
}
