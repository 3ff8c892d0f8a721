package COM.px.cnst;

/**
 * A vector of constrained variables.
 */
public class VarVector extends PxVarVector {
  public VarVector() {
  }

  /** Builds a vector of n variables ranging over [l, u]. */
  public VarVector(int n, int l, int u) {
    // A zero-width range at 0 reuses the shared Var.zeroVar, so all n elements are the same
    // object; any other bounds give n distinct variables.
    if (l == u && l == 0) {
      for (int i = 0; i < n; i++) {
        addVariable(Var.zeroVar);
      }
    } else {
      for (int i = 0; i < n; i++) {
        addVariable(new Var(l, u));
      }
    }
  }

  /**
   * Elements are added in array order and the array is not kept; a null array throws before
   * anything is added.
   */
  public VarVector(Var[] v) {
    for (int i = 0; i < v.length; i++) {
      addVariable(v[i]);
    }
  }

  public VarVector(Var v1) {
    addVariable(v1);
  }

  public VarVector(Var v1, Var v2) {
    addVariable(v1, v2);
  }

  public VarVector(Var v1, Var v2, Var v3) {
    addVariable(v1, v2, v3);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4) {
    addVariable(v1, v2, v3, v4);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5) {
    addVariable(v1, v2, v3, v4, v5);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6) {
    addVariable(v1, v2, v3, v4, v5, v6);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6,
    Var v7) {
    addVariable(v1, v2, v3, v4, v5, v6, v7);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6,
    Var v7, Var v8) {
    addVariable(v1, v2, v3, v4, v5, v6, v7, v8);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6,
    Var v7, Var v8, Var v9) {
    addVariable(v1, v2, v3, v4, v5, v6, v7, v8, v9);
  }

  public VarVector(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6,
    Var v7, Var v8, Var v9, Var v10) {
    addVariable(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10);
  }

  /**
   * The fixed-arity overloads append in argument order, so element positions follow the order the
   * caller lists the variables.
   */
  public final void addVariable(Var v1) {
    addElement(v1);
  }

  public final void addVariable(Var v1, Var v2) {
    addElement(v1);
    addElement(v2);
  }

  public final void addVariable(Var v1, Var v2, Var v3) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
    addElement(v6);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6, Var v7) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
    addElement(v6);
    addElement(v7);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6, Var v7, Var v8) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
    addElement(v6);
    addElement(v7);
    addElement(v8);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6, Var v7, Var v8, Var v9) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
    addElement(v6);
    addElement(v7);
    addElement(v8);
    addElement(v9);
  }

  public final void addVariable(Var v1, Var v2, Var v3, Var v4, Var v5, Var v6, Var v7, Var v8, Var v9, Var v10) {
    addElement(v1);
    addElement(v2);
    addElement(v3);
    addElement(v4);
    addElement(v5);
    addElement(v6);
    addElement(v7);
    addElement(v8);
    addElement(v9);
    addElement(v10);
  }

  /** @return indicates if all the vector elements are bound */
  public final boolean isBound() {
    // An empty vector counts as bound, since the loop never runs.
    for (int i = 0; i < size(); i++) {
      if (!elementAt(i).cbound) {
        return false;
      }
    }
    return true;
  }

  /** @return the minimum sum  */
  final int getMinSum() {
    // The sum of lower bounds uses plain int addition, so very wide domains can overflow without
    // any error; an empty vector gives 0.
    int sum = 0;
    for (int i = 0; i < size(); i++) {
      sum += elementAt(i).cmin;
    }
    return sum;
  }

  /** @return the maximum sum  */
  final int getMaxSum() {
    // Like the minimum sum, this can overflow on large bounds; an empty vector gives 0.
    int sum = 0;
    for (int i = 0; i < size(); i++) {
      sum += elementAt(i).cmax;
    }
    return sum;
  }

  /**
   * @return a cardinality constraint on the variables bound to 'v'
   * in the vector.
   */
  public final Constraint cardEq(int v, int l) {
    return new EqCardCnst(this, v, l);
  }

  /**
   * @return a cardinality constraint on the variables bound to a value
   * less than 'v' in the vector.
   */
  public final Constraint cardLt(int v, int l) {
    return new CmpCardCnst(this, v, l, CmpCardCnst.LT);
  }

  /**
   * @return a cardinality constraint on the variables bound to a value
   * less than or equal to 'v' in the vector.
   */
  public final Constraint cardLe(int v, int l) {
    return new CmpCardCnst(this, v, l, CmpCardCnst.LE);
  }

  /**
   * @return a cardinality constraint on the variables bound to a value
   * greater than 'v' in the vector.
   */
  public final Constraint cardGt(int v, int l) {
    return new CmpCardCnst(this, v, l, CmpCardCnst.GT);
  }

  /**
   * @return a cardinality constraint on the variables bound to a value
   * greater than or equal to 'v' in the vector.
   */
  public final Constraint cardGe(int v, int l) {
    return new CmpCardCnst(this, v, l, CmpCardCnst.GE);
  }

  /** @return a constraint that all the vector elements are different */
  public final Constraint allDiff() {
    return new AllDiffCnst(this);
  }

  /**
   * @return the 'Var' constrained to equal the sum of the vector elements.
   */
  public final Var sum() {
    // The result starts with the widest range the sum can reach, e.g. elements in [1,3] and [0,2]
    // give [1,5].
    Var s = new Var(getMinSum(), getMaxSum());
    // The constraint object is not stored here; the result is tied to the vector only through it.
    new SumVectorCnst(s, this);
    return s;
  }
}
