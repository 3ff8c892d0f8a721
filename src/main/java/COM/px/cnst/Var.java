package COM.px.cnst;

import java.util.Hashtable;

/**
 * Represents an unknown variable whose domain of possible values is narrowed
 * down during solving. A variable can also be a derived variable (a sum,
 * difference, product or quotient of another variable with a constant, e.g.
 * v = w + 2).
 *
 * DERIVED VARIABLE DESIGN: using " x+10 " as an example, a new variable X+10
 * is created and linked to X. The parent field of X+10 points at X (inherited
 * from PxObject) and X records X+10 in its list of derived variables (mvars),
 * together with the type of derivation (SUM, DIFF, PROD or DIV, kept in mtype)
 * and the constant (kept in mvalue). A derived variable has no domain of its
 * own; changes made to it are passed on to its parent.
 *
 * Sums, differences, products and quotients of two variables are modelled as
 * new variables tied to the operands by a posted constraint.
 */
public class Var extends PxObject {

  /**
   * Create a new variable with user definable name and specific domain.
   *
   * @param min
   *            int the minimum value of the variable.
   * @param max
   *            int the maximum value of the variable.
   * @param name
   *            java.lang.String the name of the variable.
   * @exception IllegalParameterException
   *                if min is greater than max.
   */
  public Var(int min, int max, String name)
  {
    this(min, max, name, null, false, true);
  }

  /**
   * Create a new variable with the given range of values.
   *
   * @param min
   *            int the minimum value of the variable range.
   * @param max
   *            int the maximum value of the variable range.
   * @exception IllegalParameterException
   *                if min is greater than max.
   */
  public Var(int min, int max)
  {
    this(min, max, "", null, false, true);
  }

  /**
   * Create an internal variable with the given range that belongs to the given
   * parent object.
   */
  Var(int min, int max, PxObject parent)
  {
    this(min, max, "%px", parent, true, true);
  }

  /**
   * Internal Var constructor that controls how a Var is created.
   *
   * @param min
   *            int the minimum value of the variable range.
   * @param max
   *            int the maximum value of the variable range.
   * @param name
   *            the name of the variable.
   * @param parent
   *            the parent object; for a derived variable the Var it is
   *            derived from.
   * @param internal
   *            boolean true if this is an internal construct, in which case
   *            the count of Var objects is not incremented.
   * @param domain
   *            boolean true if a Domain is to be created for this variable;
   *            derived variables do not need one.
   * @exception IllegalParameterException
   *                if min is greater than max.
   */
  Var(int min, int max, String name, final PxObject parent, boolean internal, boolean domain)
  {
    super(name, parent);

    // An empty range is rejected before any Domain is built.
    if (min > max)
      throw new IllegalParameterException("variable min>max");

    // set the min and max range to the user defined range.
    omin = min;
    cmin = min;
    cmax = max;
    // -1 marks the size as not yet computed.
    csize = -1;

    // if the min and max values are the same it is already bound so
    // set the bound flag to indicate this.
    cbound = (min == max);

    // large ranges are not speed optimised
    if (max - min > 400) {
      // Above 400 values the var is not speed optimised and gets a reduce vector sized to the
      // range width.
      speedOptimised = false;
      reduce = new PxIntVector(max - min);
    }

    // Derived vars pass false here and answer all domain queries through their parent.
    if (domain)
    // create a domain for the variable with the appropriate bounds.
      this.domain = new Domain(min, max, this);

    // add the variable to the global count of variables.
    if (!internal)
      numvar++;
  }

  /**
   * Add a constraint to call if the variable has its value set.
   */
  public final void addValueAction(Goal g)
  {
    // The lists are created on first use, so a var with no listeners keeps them null.
    if (valueAction == null)
      valueAction = new PxGoalVector();

    valueAction.addElement(g);
  }

  /**
   * Add a constraint to call if the variable has the given value.
   */
  public final void addValueAction(int value, Goal g)
  {
    if (valueActionHash == null)
      valueActionHash = new Hashtable();

    // One goal is kept per value; adding another for the same value replaces the first.
    valueActionHash.put(new Integer(value), g);
  }

  /**
   * Add a constraint to call if the variable range is changed.
   */
  public final void addRangeAction(Goal g)
  {
    if (rangeAction == null)
      rangeAction = new PxGoalVector();

    rangeAction.addElement(g);
  }

  /**
   * Add a constraint to call if the variable domain is changed.
   */
  public final void addDomainAction(Goal g)
  {
    if (domainAction == null)
      domainAction = new PxGoalVector();

    domainAction.addElement(g);
  }

  /**
   * Minus a constant and return the resulting var (invariant difference).
   */
  public final Var diff(int constant)
  {
    // A constant of 0 returns this var itself.
    return diffInternal(constant);
  }

  /**
   * Minus another var and return the resulting var (three bound difference
   * x=y-z).
   */
  public final Var diff(Var v)
  {
    return diffInternal(v);
  }

  /**
   * Divide by a constant and return the resulting var.
   */
  public final Var div(int constant) throws JSolverException
  {
    // A constant of 1 returns this var itself; 0 throws JSolverException.
    return divInternal(constant);
  }

  /**
   * Divide by another var and return the resulting var (three bound quotient
   * x=y/z).
   */
  public final Var div(Var v) throws FailException
  {
    return divInternal(v);
  }

  /**
   * Returns an enumeration of the values in this Var object.
   */
  public final synchronized VarEnumeration elements()
  {
    return new VarEnumeration(this);
  }

  /**
   * Returns the index into the parent's domain for a value of this derived
   * variable. Only sum/difference vars of a speed optimised parent give an
   * index other than 0.
   */
  final int getMValueIndex(int index)
  {
    if (Solver.debugging) {
      if (!(parent instanceof Var))
        throw new RuntimeException("getMValueIndex should only be used for mVars");
    }

    // For X+10 created when X was 0..9 the creation minimum is 10, so value 13 gives index 3.
    // Products and quotients always give 0.
    if ((ptype == SUM) || (ptype == DIFF)) {
      Var p = (Var) parent;
      if (p.speedOptimised) // not used on non optimised var's
        return index - omin;
      else
        return 0;
    }
    else 
      if (ptype == PROD) {
        return 0;
      }
      else 
        if (ptype == DIV) {
          return 0;
        }

    return 0;
  }

  /**
   * Determines whether the variable has more values after the given one.
   *
   * @param current
   *            the current value in the value set.
   * @return boolean Whether or not there are more elements in the value list.
   */
  final boolean hasMoreElements(int current)
  {
    if (cdomain != null)
      return cdomain.hasMoreElements(current);
    if (parent instanceof Var) {
      Var p = (Var) parent;
      if (Solver.debugging && p.cdomain == null) {
        throw new RuntimeException(
            "hasMoreElements: null cdomain " + this + " " + p);
      }
      // For a speed optimised parent the value minus this var's creation minimum is a position in
      // the parent's domain. Otherwise subtracting pvalue gives the parent value itself, so for
      // X+10 the value 13 maps to parent value 3.
      if ((ptype == SUM) || (ptype == DIFF)) {
        // sum or difference: shift the value into the parent's domain
        if (p.speedOptimised) // not used on non optimised var's
          return p.cdomain.hasMoreElementsIndex(current - omin);
        else
          return p.cdomain.hasMoreElements(current - pvalue);
      }
      else 
        if (ptype == PROD) {
          // look the value up in the table of derived values
          int index = avalues.indexOf(current);
          // The table holds one derived value per parent value, counted from the parent's creation
          // minimum, so a position plus p.omin is the parent value. For X in 2..5 and X*3 the
          // table is [6,9,12,15], and value 12 sits at position 2, which is parent value 4.
          return p.cdomain.hasMoreElements(Math.max(index + p.omin, p.cmin - 1));
        }
        else 
          if (ptype == DIV) {
            // several parent values can map onto one quotient, use the last
            int index = indexOfLastValueEqualTo(avalues, current);
            // Several parent values share one quotient, so the last position is used to step past
            // all of them. For X in 0..5 and X/2, quotient 1 ends at position 3, so the parent is
            // asked about values after 3.
            return p.cdomain.hasMoreElements(Math.max(index + p.omin, p.cmin - 1));
          }
          else {
            throw new RuntimeException(
                "\n  illegal ptype " + this + " Var.hasMoreElements (" + current
                    + ") " + ptype);
          }
    }
    else {
      throw new RuntimeException("illegal exit condition " + this);
    }
  }

  /**
   * Returns the next element in the Var's internal domain.
   */
  final int nextElement(int current)
  {
    if (cdomain != null)
      return cdomain.nextElement(current);
    if (parent instanceof Var) {
      Var p = (Var) parent;
      if (Solver.debugging && p.cdomain == null) {
        throw new RuntimeException(
            "nextElement: null cdomain " + this + " " + p);
      }
      // The value is moved into the parent's terms and the parent's answer is shifted back by the
      // same amount. For X+10, asking after 13 asks X after 3, and a reply of 5 is returned as 15.
      if ((ptype == SUM) || (ptype == DIFF)) {
        // sum or difference: shift the value into the parent's domain and back
        if (p.speedOptimised)// not used on non optimised var's
          return p.cdomain.nextElementIndex(current - omin) + omin;
        else
          return p.cdomain.nextElement(current - pvalue) + pvalue;
      }
      else 
        if (ptype == PROD) {
          // look the value up in the table of derived values
          int index = avalues.indexOf(current);
          // The parent's answer is used as a position in the table to turn it back into a derived
          // value.
          return avalues.elementAt(
              p.cdomain.nextElement(Math.max(index + p.omin, p.cmin - 1)) - p.omin);
        }
        else 
          if (ptype == DIV) {
            // several parent values can map onto one quotient, use the last
            int index = indexOfLastValueEqualTo(avalues, current);
            return avalues.elementAt(
                p.cdomain.nextElement(Math.max(index + p.omin, p.cmin - 1)) - p.omin);
          }
          else {
            throw new RuntimeException(
                "\n  illegal ptype " + this + " Var.nextElement (" + current
                    + ") " + ptype);
          }
    }
    else {
      throw new RuntimeException("illegal exit condition " + this);
    }
  }

  /**
   * Delegates equality constraint (x=5) for var to EqCnst.
   *
   * @param constant
   *            The invariant value that is going to be set in equality.
   * @return Constraint equality constraint named after the owner var.
   */
  public final Constraint eq(int constant)
  {
    return new EqCnst(this, constant);
  }

  /**
   * Delegates equality constraint (x=y) for var to EqCnst.
   *
   * @param v
   *            the variable that must be set equal to this.
   * @return Constraint equality constraint named after the owner var.
   */
  public final Constraint eq(Var v)
  {
    return new EqCnst(this, v);
  }

  /**
   * Delegates great than or equal to constraint (x>=5) for var to
   * GreatEqCnst.
   *
   * @param constant
   *            The invariant lower lim value that is going to be set in GE
   *            comparison.
   * @return Constraint greater than or equal to constraint named after the
   *         owner var.
   */
  public final Constraint ge(int constant)
  {
    return new GreatEqCnst(this, constant);
  }

  /**
   * Delegates great than or equal to constraint (x>=y) for var to
   * GreatEqCnst. The aoffset parameter relates to any constant value that is
   * offset from this in the constraint.
   *
   * @param v
   *            The variable compared against.
   * @param aoffset
   *            The constant offset used in the comparison.
   * @return Constraint greater than or equal to constraint named after the
   *         owner var.
   */
  public final Constraint ge(Var v, int aoffset)
  {
    return new GreatEqCnst(this, v, aoffset);
  }

  /**
   * Delegates great than or equal to constraint (x>=y) for var to
   * GreatEqCnst.
   *
   * @param v
   *            The low limit value that is going to be set in GE comparison.
   * @return Constraint greater than or equal to constraint named after the
   *         owner var.
   */
  public final Constraint ge(Var v)
  {
    return new GreatEqCnst(this, v);
  }

  /**
   * Returns the maximum value in the variables domain.
   */
  public final int getMax()
  {
    return cmax;
  }

  /**
   * Returns the minimum value in the variables domain.
   */
  public final int getMin()
  {
    return cmin;
  }

  /**
   * Returns the number of values in the domain, computing it from the current
   * domain if it is not known.
   */
  public final int getSize()
  {
    // A csize of -1 means the size is unknown. A var without its own Domain relies on its parent's
    // setSize to fill it in, and throws otherwise.
    if (csize < 0) {
      if (cdomain != null)
        setSize(cdomain.getSize());
      else
        ((Var) parent).setSize(((Var) parent).getSize());
    }
    return csize;
  }

  /**
   * Returns the bound single value that the variable has been set to.
   *
   * @exception UnboundVarException
   *                if the variables value is not bound.
   */
  public final int getValue()
  {
    if (!cbound) {
      throw new UnboundVarException(toString());
    }
    // A bound var has cmin equal to cmax, so cmin is its value.
    return cmin;
  }

  /**
   * Delegates great than constraint (x>5) for var to GreatCnst.
   *
   * @param amax
   *            The value that is going to be used in gt comparison.
   * @return Constraint limited to greater than value.
   */
  public final Constraint gt(int amax)
  {
    return new GreatCnst(this, amax);
  }

  /**
   * Delegates great than constraint (x>y) for var to GreatCnst. The aoffset
   * parameter relates to any constant value that is offset from this in the
   * constraint.
   *
   * @param v
   *            The variable compared against.
   * @param aoffset
   *            The constant offset used in the comparison.
   * @return Constraint limited to greater than value.
   */
  public final Constraint gt(Var v, int aoffset)
  {
    return new GreatCnst(this, v, aoffset);
  }

  /**
   * Delegates great than constraint (x>y) for var to GreatCnst.
   *
   * @param v
   *            The variable compared against.
   * @return Constraint limited to greater than value.
   */
  public final Constraint gt(Var v)
  {
    return new GreatCnst(this, v);
  }

  /**
   * Intersects the current domain with the domain from the variable v. Will
   * propogate and potentially bind up the variable.
   *
   * @param v
   *            the variable that must be intersected with the domain.
   * @param aoffset
   *            indicates the offset for all values in the other Var object that
   *            need to be offset to match the current domain.
   */
  final void intersectDomain(final Var v, int aoffset) throws FailException
  {
    intersectDomain(v, aoffset, null);
  }

  /**
   * Intersects the current domain with the domain from the variable v. Will
   * propogate and potentially bind up the variable.
   *
   * @param v
   *            the variable that must be intersected with the domain.
   * @param aoffset
   *            indicates the offset for all values in the other Var object that
   *            need to be offset to match the current domain.
   * @param c
   *            indicates the constraint that causes the intersect so that the
   *            constraint is not propagated to.
   */
  final void intersectDomain(Var v, int aoffset, final Constraint c)
      throws FailException
  {
    // record the original bound value of this Var object.
    boolean vBound = cbound;

    // Nothing is intersected unless v reports removed values. Either way the bound flag is
    // recomputed below.
    if (v.valuesRemoved()) {
      if (cdomain != null) {
        // When v has no Domain of its own, each value el of this var is kept only if el - aoffset
        // is a value of v.
        if (v.cdomain == null) {
          VarEnumeration e = elements();
          while (e.hasMoreElements()) {
            int el = e.nextInt();
            if (!v.isInDomain(el - aoffset))
              removeValue(el, c);
          }
        }
        else
          cdomain.intersectDomain(v.cdomain, aoffset);
      }
      else {
        if (parent instanceof Var) {
          Var p = (Var) parent;
          if (Solver.debugging && p.cdomain == null) {
            throw new RuntimeException(
                "intersectDomain: null cdomain " + this + " " + p);
          }
          if ((ptype == SUM) || (ptype == DIFF)) {
            if (Solver.tracing)
              System.out.println(
                  "sum/diff " + this + " value=" + aoffset + " var=" + v);
            // if sum or difference then just shifts the offset into the parent's domain
            p.intersectDomain(v, aoffset - pvalue);
          }
          else
          // products and quotients are intersected value by value
          if (ptype == PROD) {
            if (Solver.tracing)
              System.out.println(
                  "prod " + this + " value=" + aoffset + " var=" + v);
            // Each value el of v is kept only if aoffset + el is a value of this var. Values are
            // removed from v, not from this var.
            VarEnumeration e = v.elements();
            while (e.hasMoreElements()) {
              int el = e.nextInt();
              if (!isInDomain(aoffset + el))
                v.removeValue(el);
            }
          }
          else
          // products and quotients are intersected value by value
          if (ptype == DIV) {
            if (Solver.tracing)
              System.out.println(
                  "div " + this + " value=" + aoffset + " var=" + v);
            VarEnumeration e = v.elements();
            while (e.hasMoreElements()) {
              int el = e.nextInt();
              if (!isInDomain(aoffset + el))
                v.removeValue(el);
            }
          }
        }
      }
      clearSize();
    }

    // Value listeners fire only when this call moved the var from unbound to bound, and constraint
    // c is excluded.
    cbound = (cmin == cmax);

    // propogate the change on this Var object's internal domain to any object
    // that must respond to this.
    if (!vBound && cbound)
      valuePropagate(c);
  }

  /**
   * Return true if the var is bound to a single value, otherwise false.
   */
  public final boolean isBound()
  {
    return cbound;
  }

  /**
   * Return true if the Var has the value within its domain else return false.
   *
   * @param value
   *            int The value to be tested.
   * @return boolean truth of if the value specified by the value param exists
   *         within the Var.
   */
  public final boolean isInDomain(int value)
  {
    // A bound var holds only cmin, so any other value is rejected without asking the domain. cmin
    // itself still goes on to the domain check.
    if (this.cbound) {
      if (this.cmin != value)
        return false;
    }

    // if this var has no domain of its own then the parent is asked
    if (this.cdomain != null)
      return this.cdomain.isInDomain(value);

    if (Solver.debugging) {
      if (!(parent instanceof Var))
        throw new RuntimeException(
            "mVar does not have parent " + this);
      if (((Var) parent).cdomain == null)
        throw new RuntimeException(
            "mVar parent does not have cdomain " + this);
    }

    Var p = (Var) parent;
    if ((ptype == SUM) || (ptype == DIFF))
      return p.cdomain.isInDomain(value - pvalue);
    else 
    if (ptype == PROD) {
      // look the value up in the table of derived values
      int index = avalues.indexOf(value);
      // A value missing from the derived table can never be taken.
      if (index == -1)
        return false;
      else
        return p.cdomain.isInDomain(index + p.omin);
    }
    else 
    if (ptype == DIV) {
      // look the value up in the table of derived values
      int index = avalues.indexOf(value);
      if (index == -1)
        return false;
      // a quotient stands for a run of parent values, any of which may remain
      for (int last = indexOfLastValueEqualTo(avalues, value); index <= last; index++)
        if (p.cdomain.isInDomain(index + p.omin))
          return true;
      return false;
    }
    else 
      throw new RuntimeException(
          "\n  illegal ptype " + this + " Var.isInDomain (" + value + ")"
              + ptype);
  }

  /**
   * Delegates lessthan or equal to constraint (x<=5) for var to LessEqCnst.
   *
   * @param amax
   *            The high lim value that is going to be set in le comparison.
   * @return Constraint limited to less than or equal to value.
   */
  public final Constraint le(int amax)
  {
    return new LessEqCnst(this, amax);
  }

  /**
   * Delegates less than or equal to constraint (x<=y) for var to LessEqCnst.
   * The aoffset parameter relates to any constant value that is to be used in
   * the comparison.
   *
   * @param v
   *            The variable compared against.
   * @param aoffset
   *            The constant offset used in the comparison.
   * @return Constraint limited to less than or equal to value.
   */
  public final Constraint le(Var v, int aoffset)
  {
    return new LessEqCnst(this, v, aoffset);
  }

  /**
   * Delegates less than or equal to constraint (x<=y) for var to LessEqCnst.
   *
   * @param v
   *            The variable compared against.
   * @return Constraint limited to less than or equal to value.
   */
  public final Constraint le(Var v)
  {
    return new LessEqCnst(this, v);
  }

  /**
   * Delegates less than constraint (x<5) for var to LessCnst.
   *
   * @param amax
   *            The high lim value that is going to be set in lt comparison.
   * @return Constraint limited to less than value.
   */
  public final Constraint lt(int amax)
  {
    return new LessCnst(this, amax);
  }

  /**
   * Delegates less than constraint (x<y) for var to LessCnst. The aoffset
   * parameter relates to any constant value that is to be used in the
   * constraint.
   *
   * @param v
   *            The variable compared against.
   * @param aoffset
   *            The constant offset used in the comparison.
   * @return Constraint limited to less than value.
   */
  public final Constraint lt(Var v, int aoffset)
  {
    return new LessCnst(this, v, aoffset);
  }

  /**
   * Delegates less than constraint (x<y) for var to LessCnst.
   *
   * @param v
   *            The variable compared against.
   * @return Constraint limited to less than value.
   */
  public final Constraint lt(Var v)
  {
    return new LessCnst(this, v);
  }

  /**
   * Delegates unequality constraint (x<>5) for var to NotEqCnst.
   *
   * @param constant
   *            The invariant value that is going to be set in inequality.
   * @return Constraint inequality constraint named after the owner var.
   */
  public final Constraint neq(int constant)
  {
    return new NotEqCnst(this, constant);
  }

  /**
   * Delegates unequality constraint (x<>y) for var to NotEqCnst.
   *
   * @param v
   *            The variable that must differ from this.
   * @return Constraint inequality constraint named after the owner var.
   */
  public final Constraint neq(Var v)
  {
    return new NotEqCnst(this, v);
  }

  /**
   * Intersects the current domain with the negated domain from the variable v.
   * Will propogate and potentially bind up the variable.
   *
   * @param v
   *            the variable that must be intersected with the domain.
   * @param aoffset
   *            the offset for all values in the other Var object that need to
   *            be offset to match the current domain.
   */
  final void nintersectDomain(Var v, int aoffset) throws FailException
  {
    nintersectDomain(v, aoffset, null);
  }

  /**
   * Intersects the current domain with the negated domain from the variable v.
   * Will propogate and potentially bind up the variable.
   *
   * @param v
   *            the variable that must be intersected with the domain.
   * @param aoffset
   *            The offset value that must be applied to all values of v.
   * @param c
   *            The constraint that should be excluded from any constraints
   *            propagations that need to take place if this var is bound.
   */
  final void nintersectDomain(Var v, int aoffset, final Constraint c)
      throws FailException
  {
    boolean vBound = cbound;

    if (v.valuesRemoved()) {
      if (cdomain != null) {
        // When v has no Domain of its own, each value el of this var is kept only if aoffset - el
        // is a value of v.
        if (v.cdomain == null) {
          VarEnumeration e = elements();
          while (e.hasMoreElements()) {
            int el = e.nextInt();
            if (!v.isInDomain(aoffset - el))
              removeValue(el, c);
          }
        }
        else
          cdomain.nintersectDomain(v.cdomain, aoffset);
      }
      else {
        if (parent instanceof Var) {
          Var p = (Var) parent;
          if (Solver.debugging && p.cdomain == null) {
            throw new RuntimeException(
                "nintersectDomain: null cdomain " + this + " " + p);
          }
          if ((ptype == SUM) || (ptype == DIFF))
          // sum or difference: shift the offset into the parent's domain
            p.nintersectDomain(v, aoffset - pvalue);
          else
          // products and quotients are intersected value by value
          if (ptype == PROD) {
            // Each value el of v is kept only if aoffset - el is a value of this var. Values are
            // removed from v.
            VarEnumeration e = v.elements();
            while (e.hasMoreElements()) {
              int el = e.nextInt();
              if (!isInDomain(aoffset - el))
                v.removeValue(el);
            }
          }
          else
          // products and quotients are intersected value by value
          if (ptype == DIV) {
            VarEnumeration e = v.elements();
            while (e.hasMoreElements()) {
              int el = e.nextInt();
              if (!isInDomain(aoffset - el))
                v.removeValue(el);
            }
          }
        }
      }
      clearSize();
    }

    cbound = (cmin == cmax);
    // As in intersectDomain, only the change to bound is announced.
    if (!vBound && cbound)
      valuePropagate(c);
  }

  /**
   * Get the product with a constant and return the resulting var.
   *
   * @param aconstant
   *            The value that must multiply the owner var.
   */
  public final Var prod(int aconstant)
  {
    // A constant of 0 returns the shared zeroVar and 1 returns this var, so callers do not always
    // get a new object.
    return prodInternal(aconstant);
  }

  /**
   * Get the product of two values and return the resulting var.
   *
   * @param v
   *            The var that must multiply the owner var.
   */
  public final Var prod(Var v)
  {
    return prodInternal(v);
  }

  /**
   * Remove all values in the provided range from its domain. Will
   * propogate and potentially bind up the variable.
   */
  public final void removeRange(int min, int max) throws FailException
  {
    removeRange(min, max, null);
  }

  /**
   * Remove all values in the provided range from its domain. Will
   * propogate and potentially bind up the variable.
   */
  final void removeRange(int min, int max, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean tracing = Solver.tracing;
    boolean vbound = cbound;

    // An inverted range is treated as a caller error and throws, whereas setRange treats the same
    // input as a search failure.
    if (min > max)
      throw new IllegalParameterException("removeRange min>max");

    if (debugging) {
      enter("removeRange", this + " " + min + ".." + max + " " + mvars);
    }

    if (this.cdomain != null) {
      // only need to propogate this if the bounds of the var has been
      // modified.
      boolean boundRemoved = (this.cmin >= min && this.cmin <= max)
          || (this.cmax >= min && this.cmax <= max);
      this.cdomain.removeRange(min, max);
      clearSize();

      // Domain listeners are queued on every removal. Range listeners are queued only when a bound
      // lay inside the removed range.
      domainPropagate(c);

      if (boundRemoved)
        rangePropagate(c);

      // bound propogation...
      this.cbound = (this.cmin == this.cmax);
      if (!vbound && this.cbound)
        valuePropagate(c);
    }
    else {
      if (this.parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          Var p = (Var) parent;
          p.removeRange(min - pvalue, max - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // only act if the range overlaps the current bounds
          if ((min <= this.cmax) && (max >= this.cmin)) {
            // The cases below are reached only when the range overlaps the bounds. With X in 1..4
            // and X*3 (table [3,6,9,12]), removing 0..7 leaves 9 as the smallest value, at
            // position 2, so the parent minimum becomes 3.
            if (min <= this.cmin) {
              // (1) the whole range is removed
              if (max >= this.cmax) {
                if (tracing)
                  System.out.println("  ...failed");
                Solver.fail("removeRange");
              }
              else {
                // (2) values removed from the low end
                int index = indexOfValueGreaterThanEqual(avalues, max + 1);
                if (index == -1) {
                  if (tracing)
                    System.out.println("  ...failed");
                  Solver.fail();
                }
                this.cmin = avalues.elementAt(index);
                Var p = (Var) parent;
                p.setMin(index + p.omin, c);
              }
            }
            else {
              // (3) values removed from the high end
              if (max >= this.cmax) {
                // Removing 8..20 from [3,6,9,12] keeps the values up to 7: position 1, so cmax
                // becomes 6 and the parent maximum becomes 2.
                int index = indexOfValueLessThanEqual(avalues, min - 1);
                if (index == -1) {
                  if (tracing)
                    System.out.println("  ...failed");
                  Solver.fail();
                }
                this.cmax = avalues.elementAt(index);
                Var p = (Var) parent;
                p.setMax(index + p.omin, c);
              }
              else {
                // (4) values removed from the middle
                int firstindex = indexOfValueGreaterThanEqual(avalues, min);
                // Removing 5..10 from [3,6,9,12] covers positions 1..2. The values 6 and 9 are
                // recorded in reduce and the parent values 2..3 are removed.
                if (firstindex == -1) {
                  if (tracing)
                    System.out.println("  ...failed");
                  Solver.fail();
                }
                else {
                  int lastindex = indexOfValueLessThanEqual(avalues, max);
                  if (lastindex == -1) {
                    if (tracing)
                      System.out.println("  ...failed");
                    Solver.fail();
                  }
                  for (int i = firstindex; i <= lastindex; i++)
                    reduce.addElementIfNew(avalues.elementAt(i));
                  Var p = (Var) parent;
                  p.removeRange(
                      firstindex + p.omin,
                      lastindex + p.omin,
                      c);
                }
              }
            }
          }
        }
      }
    }

    if (debugging) {
      leave("removeRange", this + " " + mvars);
    }
  }

  /**
   * Remove a value from the domain. Will propagate and potentially bind up the
   * variable.
   */
  public final void removeValue(int value) throws FailException
  {
    removeValue(value, null);
  }

  /**
   * Remove a value from the domain. Will propagate and potentially bind up the
   * variable.
   *
   * @param value
   *            The value that must be removed.
   * @param c
   *            The constraint that must not be propagated here (to prevent
   *            looping references).
   */
  final void removeValue(int value, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean vbound = cbound;

    // a value that is not in the domain leaves it as it is
    if (!isInDomain(value))
      return;

    if (debugging) {
      enter("removeValue", this + " " + value + " " + mvars);
    }

    if (this.cdomain != null) {
      // only need to propogate this if the value of the min && max is one that
      // has been modified.
      boolean boundRemoved = (value == this.cmin || value == this.cmax);
      this.cdomain.removeValue(value);
      clearSize();

      domainPropagate(c);

      if (boundRemoved)
        rangePropagate(c);

      // bound propogation...
      this.cbound = (this.cmin == this.cmax);

      // Only the change from unbound to bound is announced, and null is passed, so the calling
      // constraint is queued too.
      if (!vbound && this.cbound)
        valuePropagate(null);
    }
    else {
      if (parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).removeValue(value - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // the parent values that give this value are removed
          Var p = (Var) parent;
          p.removeRange(avalues.indexOf(value) + p.omin,
              indexOfLastValueEqualTo(avalues, value) + p.omin, c);
        }
      }
    }

    if (debugging) {
      leave("removeValue", toString() + " " + mvars);
    }
  }

  /**
   * Remove the values from the domain. Will propogate and potentially bind up
   * the variable.
   */
  final void removeValues(PxIntVector avalues, int amin,
      final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean vbound = cbound;

    if (debugging) {
      enter("removeValues", this + " " + Solver.intVectorToString(avalues, amin));
    }

    if (this.cdomain != null) {
      // only need to propogate this if the value of the min && max is one that
      // has been modified.
      boolean boundRemoved = avalues.contains(this.cmin + amin)
          || avalues.contains(this.cmax + amin);
      // remove each of the given values, shifted by amin, that is present
      for (int i = 0; i < avalues.size(); i++) {
        // Each given value is shifted by amin before removal. A derived X+10 passes its pvalue, so
        // removing 12 and 15 from it removes 2 and 5 from X.
        int el = avalues.elementAt(i) - amin;
        // Only values still present are removed.
        if (cdomain.isInDomain(el))
          cdomain.removeValue(el);
      }

      clearSize();
      domainPropagate(c);

      if (boundRemoved)
        rangePropagate(c);

      // bound propogation...
      this.cbound = (this.cmin == this.cmax);

      if (!vbound && this.cbound)
        valuePropagate(null);
    }
    else {
      if (parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).removeValues(avalues, pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // nothing is done for products and quotients
        }
      }
    }

    if (debugging) {
      leave("removeValues", toString() + " " + mvars);
    }
  }

  /**
   * Set the maximum value that can be allocated to the variable.
   */
  public final void setMax(int value) throws FailException
  {
    setMax(value, null);
  }

  /**
   * Set the maximum value that can be allocated to the variable.
   *
   * @param value
   *            The new maximum value.
   * @param c
   *            The constraint that must not be propagated here (to prevent
   *            looping references).
   */
  final void setMax(int value, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean tracing = Solver.tracing;
    boolean vbound = cbound;

    if (debugging) {
      enter("setMax", this + " " + value);
    }

    if (this.cdomain != null) {
      // A maximum below the current minimum would empty the domain.
      if (value < cmin) {
        if (tracing)
          System.out.println("  ...failed");
        Solver.fail("setMax");
      }

      // A maximum at or above the current one changes nothing, so no listener is queued.
      if (value < this.cmax) {
        // must check that a value exists!
        if (!isInDomain(value))
          value = closestLE(value);

        // By this point value is a member of the domain: with {1,3,7}, a request of 5 has already
        // become 3.
        this.cdomain.setMax(value);
        clearSize();

        // values have been lost in the range change
        rangePropagate(c);
        domainPropagate(c);

        // bound propogation... (will only do this if a range change occured).
        this.cbound = (this.cmin == this.cmax);
        // The binding is announced only when this call made the var bound. It is passed null, so
        // constraint c is queued as well.
        if (!vbound && this.cbound)
          valuePropagate(null);
      }
    }
    else {// otherwise the change is passed on to the parent
      if (this.parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).setMax(value - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // find the largest derived value not above the new maximum
          int index = indexOfValueLessThanEqual(avalues, value);
          // If no derived value lies at or below the new maximum, nothing is left and the search
          // fails. For X in 1..4 and X*3, setMax(10) finds 9 at position 2, so cmax becomes 9 and
          // the parent maximum becomes 3.
          if (index == -1) {
            if (tracing)
              System.out.println("  ...failed");
            Solver.fail();
          }
          else {
            this.cmax = avalues.elementAt(index);
            Var p = (Var) parent;
            p.setMax(index + p.omin, c);
          }
        }
      }
    }

    if (debugging) {
      leave("setMax", toString() + " " + mvars);
    }
  }

  /**
   * Set the minimum value that can be allocated to the variable.
   */
  public final void setMin(int value) throws FailException
  {
    setMin(value, null);
  }

  /**
   * Set the minimum value that can be allocated to the variable.
   *
   * @param value
   *            The new minimum value.
   * @param c
   *            The constraint that must not be propagated here (to prevent
   *            looping references).
   */
  final void setMin(int value, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean tracing = Solver.tracing;
    boolean vbound = cbound;

    if (debugging) {
      enter("setMin", this + " " + value);
    }

    if (cdomain != null) {
      // A minimum above the current maximum would empty the domain.
      if (value > this.cmax) {
        if (tracing)
          System.out.println("  ...failed");
        Solver.fail("setMin");
      }

      if (value > this.cmin) {
        // must check that a value exists!
        if (!isInDomain(value))
          value = closestGE(value);

        // By this point value is a member of the domain: with {1,3,7}, a request of 2 has already
        // become 3.
        this.cdomain.setMin(value);
        clearSize();

        // values have been lost in the range change
        rangePropagate(c);
        domainPropagate(c);

        // bound propogation... (will only do this if a range change occured).
        this.cbound = (this.cmin == this.cmax);

        if (!vbound && this.cbound)
          valuePropagate(null);
      }
    }
    else {
      if (this.parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).setMin(value - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // find the smallest derived value not below the new minimum
          int index = indexOfValueGreaterThanEqual(avalues, value);
          // For X in 1..4 and X*3, setMin(5) finds 6 at position 1, so cmin becomes 6 and the
          // parent minimum becomes 2. A minimum above every derived value fails.
          if (index == -1) {
            if (tracing)
              System.out.println("  ...failed");
            Solver.fail();
          }
          else {
            this.cmin = avalues.elementAt(index);
            Var p = (Var) parent;
            p.setMin(index + p.omin, c);
          }
        }
      }
    }

    if (debugging) {
      leave("setMin", toString() + " " + mvars);
    }
  }

  /**
   * Set the range that can be allocated to the variable.
   */
  public final void setRange(int min, int max) throws FailException
  {
    setRange(min, max, null);
  }

  /**
   * Set the range that can be allocated to the variable.
   *
   * @param min
   *            The new minimum value to set for this var.
   * @param max
   *            The new maximum value to set for this var.
   * @param c
   *            The constraint that must not be propagated here (to prevent
   *            looping references).
   */
  final void setRange(int min, int max, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean tracing = Solver.tracing;
    boolean vbound = cbound;

    if (debugging) {
      enter("setRange", this + " " + min + ".." + max);
    }

    // An inverted range is a search failure here.
    if (min > max) {
      if (tracing)
        System.out.println("  ...failed");
      Solver.fail("setMin");
    }

    if (cdomain != null) {
      // The requested bounds are clamped to the current ones, so the range can only shrink. If
      // neither bound moves, nothing is changed or announced.
      if (min < cmin)
        min = cmin;
      if (max > cmax)
        max = cmax;
      // a range disjoint from the domain leaves nothing
      if (min > max)
        Solver.fail("setRange");
      if (min != cmin || max != cmax) {
        this.cdomain.setRange(min, max);
        clearSize();

        rangePropagate(c);
        domainPropagate(c);

        // bound propogation... (will only do this if a range change occured).
        this.cbound = (this.cmin == this.cmax);

        if (!vbound && this.cbound)
          valuePropagate(null);
      }
    }
    else {
      if (this.parent instanceof Var) {
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).setRange(min - pvalue, max - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // the new range must overlap the current bounds
          if ((min <= this.cmax) && (max >= this.cmin)) {
            // For X in 1..4 and X*3, setRange(5,10) finds positions 1 and 2. That gives bounds
            // 6..9 and a parent range of 2..3.
            int firstindex =
                indexOfValueGreaterThanEqual(avalues, min);
            if (firstindex == -1) {
              if (tracing)
                System.out.println("  ...failed");
              Solver.fail();
            }
            else {
              int lastindex =
                  indexOfValueLessThanEqual(avalues, max);
              if (lastindex == -1) {
                if (tracing)
                  System.out.println("  ...failed");
                Solver.fail();
              }
              else {
                this.cmin = avalues.elementAt(firstindex);
                this.cmax = avalues.elementAt(lastindex);
                this.cbound = (this.cmin == this.cmax);

                // The new bounds may still span only values that reduce records as removed, and
                // that counts as an empty var.
                if (linkedDomainVarIsEmpty()) {
                  if (tracing)
                    System.out.println("  ...failed");
                  Solver.fail("setRange");
                }

                Var p = (Var) parent;
                p.setRange(
                    firstindex + p.omin,
                    lastindex + p.omin,
                    c);
              }
            }
          }
          else {
            // A range lying wholly outside the current bounds fails.
            if (tracing)
              System.out.println("  ...failed");
            Solver.fail("setRange");
          }
        }
      }
    }

    if (debugging) {
      leave("setRange", toString() + " " + mvars);
    }
  }

  /**
   * Set the variable to a particular value.
   */
  public void setValue(int avalue) throws FailException
  {
    setValue(avalue, null);
  }

  /**
   * Set the variable to a particular value.
   *
   * @param avalue
   *            The value to be set for this var.
   * @param c
   *            The constraint that must not be propagated here (to prevent
   *            looping references).
   */
  void setValue(int avalue, final Constraint c)
      throws FailException
  {
    boolean debugging = Solver.debugging;
    boolean tracing = Solver.tracing;

    if (debugging) {
      if (mvars != null)
        enter("setValue", this + " " + avalue + " mVars: " + mvars);
      else
        enter("setValue", this + " " + avalue);
    }

    if (cdomain != null) {
      cdomain.setValue(avalue);
      // The size is set for this var and its derived vars. Value listeners are queued even if the
      // var was already bound.
      setSize(1);
      valuePropagate(c);
    }
    else {
      if (this.parent instanceof Var) { // pointer to mVar's
        if ((ptype == SUM) || (ptype == DIFF)) {
          ((Var) parent).setValue(avalue - pvalue, c);
        }
        else 
        if ((ptype == PROD) || (ptype == DIV)) {
          // look the value up in the table of derived values
          int index = avalues.indexOf(avalue);
          if (index == -1) {
            if (tracing)
              System.out.println("  ...failed");
            Solver.fail();
          }
          else {
            // The bounds are set directly here because this var has no Domain of its own to update
            // them.
            this.cmin = avalue;
            this.cmax = avalue;
            this.cbound = true;
            Var p = (Var) parent;
            // A product table holds one entry per parent value and no two entries are equal,
            // because the constant is never 0 here. The position found therefore names exactly one
            // parent value to bind.
            if (ptype == PROD)
              p.setValue(index + p.omin, c);
            else {
              // A quotient value covers a run of parent values, so the parent is narrowed to that
              // run instead of being bound. For X in 0..5 and X/2 the table is [0,0,1,1,2,2], so
              // setting 1 finds positions 2..3 and the parent range becomes 2..3.
              int maxval = indexOfLastValueEqualTo(avalues, avalue);
              p.setMin(index + p.omin, c);
              p.setMax(maxval + p.omin, c);
            }
          }
        }
      }
    }

    if (debugging) {
      leave("setValue", toString() + " " + mvars);
    }
  }

  /**
   * Get the sum with a constant (invariant sum) and return the resulting var.
   */
  public final Var sum(int constant)
  {
    // A constant of 0 returns this var itself.
    return sumInternal(constant);
  }

  /**
   * Get the sum of two values and return the resulting var (three bound sum
   * x=y+z).
   */
  public final Var sum(Var v)
  {
    return sumInternal(v);
  }

  /**
   * Generate a String that represents the variables current domain. The
   * integrity of the domain links is checked first.
   */
  synchronized public String toString()
  {
    checkIntegrity();

    StringBuffer buffer = new StringBuffer();

    // Derived vars and vars with no parent print their own name.
    if (parent instanceof Var || parent == null) {
      // print the current var name
      buffer.append(name);
    }
    else // there is a parent but not a MVar one... so print that
    if (parent != null && parent.name != null
        && !parent.name.equals("")) {
      buffer.append(parent.name);
    }

    if (cbound) {
      buffer.append("[" + cmin + "]");
    }
    else {
      if (cdomain != null)
        buffer.append("[" + cdomain + "]");
      else
      if (parent instanceof Var) {
        // list the derived values that are still possible
        if (avalues != null) {
          PxIntVector vector = new PxIntVector();
          for (int i = 0; i < avalues.size(); i++) {
            int value = avalues.elementAt(i);
            if (value >= cmin && value <= cmax) {
              if (isInDomain(value))
                vector.addElementIfNew(value);
            }
          }
          buffer.append(vector);
        }
        else {
          // A sum or difference var prints the parent's domain shifted by pvalue.
          buffer.append(
              "[" + ((Var) parent).cdomain.toStringInternal(pvalue) + "]");
        }
      }
      else {
        buffer.append("[?..?]");
      }
    }

    return buffer.toString();
  }

  /**
   * Quick check to see if this Var objects Domain has had any values removed.
   */
  boolean valuesRemoved()
  {
    if (cdomain != null)
      return cdomain.valuesRemoved();
    // A derived var shares its parent's domain, so the parent answers.
    if (parent instanceof Var) { // pointer to mvar's
      return ((Var) parent).valuesRemoved();
    }
    else {
      throw new RuntimeException("illegal exit condition " + this);
    }
  }

  ///////////////////
  // PRIVATE METHODS/
  ///////////////////

  /**
   * Returns the closest le value in the Domain to the value given.
   *
   * @param value
   *            The value to be checked for LE closeness from this element.
   * @return int The nearest value to the one given, but less than or equal.
   */
  private final int closestLE(int value) throws FailException
  {
    // No value remains below the minimum.
    if (value < getMin())
      Solver.fail("closestLE");

    // Steps down one value at a time until a member is found.
    while (!isInDomain(value))
      if (--value < getMin())
        Solver.fail("closestLE");
    return value;
  }

  /**
   * Returns the closest ge value in the Domain to the value given.
   *
   * @param value
   *            The value to be checked for GE closeness from this element.
   * @return int The nearest value to the one given, but greater than or equal.
   */
  private final int closestGE(int value) throws FailException
  {
    if (value < getMin())
      Solver.fail("closestLE");

    // Steps up one value at a time until a member is found.
    while (!isInDomain(value))
      value++;
    return value;
  }

  /**
   * Finds the index for the first number greater than or equal to the value
   * indicated by value, or -1 if there is none.
   */
  private final int indexOfValueGreaterThanEqual(PxIntVector avalues,
      int value)
  {
    // The scan runs from the front, so with ascending values the first hit is the smallest value
    // at or above the target.
    for (int i = 0; i < avalues.size(); i++) {
      if (avalues.elementAt(i) >= value)
        return i;
    }
    return -1;
  }

  /**
   * Finds the index for the last number less than or equal to the value
   * indicated by value, or -1 if there is none.
   */
  private final int indexOfValueLessThanEqual(PxIntVector avalues,
      int value)
  {
    // The scan runs from the back, so with ascending values the first hit is the largest value at
    // or below the target.
    for (int i = avalues.size() - 1; i >= 0; i--) {
      if (avalues.elementAt(i) <= value)
        return i;
    }
    return -1;
  }

  /**
   * Finds the last index equal to this value in the sorted avalues set, or -1
   * if the value is not present.
   */
  private int indexOfLastValueEqualTo(PxIntVector avalues, int value)
  {
    int index = -1;
    for (int i = 0; i < avalues.size(); i++) {
      if (avalues.elementAt(i) == value)
        index = i;
      else if (avalues.elementAt(i) > value) {
        // The scan stops at the first larger entry, which relies on ascending order. With
        // [0,0,1,1,2,2], asking for 1 gives 3 and asking for 5 gives -1.
        return index;
      }
    }
    return index;
  }

  /**
   * Returns true if a var derived from a linked domain var is empty, i.e. every
   * value from cmin to cmax has been recorded as removed in reduce.
   */
  private boolean linkedDomainVarIsEmpty()
  {
    // should only ever happen on vars derived by product or division.
    if (Solver.debugging) {
      if ((cdomain != null) || !(parent instanceof Var)
          || (ptype != PROD && ptype != DIV))
        throw new RuntimeException(
            "linkedDomainVarIsEmpty() called on non-linked domain var "
                + this);
    }

    // Each derived value from cmin to cmax is checked, and a single one absent from reduce means
    // the var is not empty.
    for (int i = cmin; i <= cmax; i++)
      if (avalues.contains(i) && !reduce.contains(i))
        return false;

    return true;
  }

  /**
   * Returns true if the domain overlaps the domain presented in the parameters
   * v.
   */
  private boolean domainOverlaps(Var v)
  {
    if (cdomain != null) {
      return cdomain.domainOverlaps(v);
    }
    else {
      if (parent instanceof Var) { // pointer to mvar's
        VarEnumeration e = elements();
        while (e.hasMoreElements()) {
          // check it against the var object given.
          if (v.isInDomain(e.nextInt()))
            return true;
        }
      }
    }

    throw new RuntimeException("illegal exit condition " + this);
  }

  /**
   * If the variable is set bound to a value then this must be propogated to all
   * of the variables derived var also.
   */
  private final void valuePropagate(final Goal c)
      throws FailException
  {
    if (valueAction != null) {
      for (int i = 0; i < valueAction.size(); i++) {
        Goal g = valueAction.elementAt(i);
        // The goal that caused the change is skipped so it is not re-queued by its own update.
        if (c == null || g != c) {
          g.addToQueue(this, Solver.valueEvent);
        }
      }
    }

    if (valueActionHash != null) {
      // Value specific actions are looked up by the bound value, which is cmin.
      Goal g =
          (Goal) valueActionHash.get(new Integer(cmin));
      if (g != null && (c == null || g != c))
        g.addToQueue(this, Solver.valueEvent);
    }

    if (mvars != null) {
      for (int i = 0; i < mvars.size(); i++) {
        Var child = mvars.elementAt(i);
        // Derived vars share the parent's domain, so they become bound at the same moment. They
        // are notified with the same excluded goal.
        child.valuePropagate(c);
      }
    }
  }

  /**
   * If the variable changes range then all range listeners and derived
   * variables are told about it.
   */
  private final void rangePropagate(final Goal c)
      throws FailException
  {
    if (rangeAction != null) {
      for (int i = 0; i < rangeAction.size(); i++) {
        Goal g = rangeAction.elementAt(i);
        if (c == null || g != c) {
          g.addToQueue(this, Solver.rangeEvent);
        }
      }
    }

    if (mvars != null) {
      for (int i = 0; i < mvars.size(); i++) {
        Var child = mvars.elementAt(i);
        // Derived vars follow every range change of their parent.
        child.rangePropagate(c);
      }
    }
  }

  /**
   * If the variable loses values then all domain listeners must know about this
   * update so that they can action any constraints that exist.
   */
  private final void domainPropagate(final Goal c)
      throws FailException
  {
    if (domainAction != null) {
      for (int i = 0; i < domainAction.size(); i++) {
        Goal g = domainAction.elementAt(i);
        if (c == null || g != c) {
          g.addToQueue(this, Solver.domainEvent);
        }
      }
    }

    if (mvars != null) {
      for (int i = 0; i < mvars.size(); i++) {
        Var child = mvars.elementAt(i);
        // Derived vars follow every domain change of their parent.
        child.domainPropagate(c);
      }
    }
  }

  static int getNumOfInstances()
  {
    return numvar;
  }

  /**
   * Clear the size field for this object and any of its linked mVar copies.
   */
  final void clearSize()
  {
    csize = -1;
    if (mvars != null) {
      for (int i = 0; i < mvars.size(); i++) {
        Var child = mvars.elementAt(i);
        // Only direct derived vars are reset, because their size is valid only while the parent's
        // is.
        child.csize = -1;
      }
    }
  }

  /**
   * Records the size field for this object and any of its linked mVar copies.
   */
  final void setSize(int value)
  {
    this.csize = value;
    if (mvars != null) {
      for (int i = 0; i < mvars.size(); i++) {
        Var child = mvars.elementAt(i);
        // a quotient var can map several values onto one, so count the
        // distinct derived values
        if (child.ptype == DIV) {
          // A quotient collapses several parent values into one, so its size is the number of
          // distinct quotients of the parent's current values. For X in 0..5 and X/2 that is 3.
          child.csize = 0;
          for (VarEnumeration e = child.elements(); e.hasMoreElements(); e.nextInt())
            child.csize++;
        }
        else
          child.csize = value;
      }
    }
  }

  /**
   * Updates the bounds of the derived vars from this Var's current bounds.
   */
  final void updateMVars()
  {
    // mvars must be non null when this is called.
    for (int i = 0; i < mvars.size(); i++) {
      Var p = mvars.elementAt(i);
      if ((p.ptype == SUM) || (p.ptype == DIFF)) {
        // For X in 2..5 and X+10 the bounds become 12..15.
        p.cmin = p.pvalue + cmin;
        p.cmax = p.pvalue + cmax;
        p.cbound = cbound;
      }
      else 
      if (p.ptype == PROD) {
        // look the bounds up in the table of derived values
        p.cmin = p.avalues.elementAt(cmin - omin);
        // Positions are counted from the creation minimum, so X created as 1..4 with current
        // bounds 2..3 gives X*3 the bounds 6..9.
        p.cmax = p.avalues.elementAt(cmax - omin);
        p.cbound = cbound;
      }
      else 
      if (p.ptype == DIV) {
        // look the bounds up in the table of derived values
        p.cmin = p.avalues.elementAt(cmin - omin);
        p.cmax = p.avalues.elementAt(cmax - omin);
        p.cbound = cbound;
      }
    }
  }

  /**
   * Propogate a value change to all mVars.
   */
  private final void setValueMVars(final Constraint c)
      throws FailException
  {
    for (int i = 0; i < mvars.size(); i++) {
      Var p = mvars.elementAt(i);
      p.valuePropagate(null);
    }
  }

  /**
   * Propogate range and domain changes to all mVars, and the value if the mVar
   * is bound.
   */
  private final void setMinMVars(int value, final Constraint c)
      throws FailException
  {
    for (int i = 0; i < mvars.size(); i++) {
      Var p = mvars.elementAt(i);
      p.rangePropagate(c);
      p.domainPropagate(c);
      this.cbound = (this.cmin == this.cmax);
      if (p.cbound)
        p.valuePropagate(c);
    }
  }

  /**
   * Propogate range and domain changes to all mVars, and the value if the mVar
   * is bound.
   */
  private final void setMaxMVars(int value, final Constraint c)
      throws FailException
  {
    for (int i = 0; i < mvars.size(); i++) {
      Var p = mvars.elementAt(i);
      p.rangePropagate(c);
      p.domainPropagate(c);
      this.cbound = (this.cmin == this.cmax);
      if (p.cbound)
        p.valuePropagate(c);
    }
  }

  /**
   * Remove a set of values from the derived mVars of this Var.
   */
  private final void removeValuesMVars(PxIntVector values,
      final Constraint c) throws FailException
  {
    for (int i = 0; i < values.size(); i++) {
      removeValueMVars(values.elementAt(i), c);
    }
  }

  /**
   * Remove a value from the derived mVars of this Var.
   */
  private final void removeValueMVars(int avalue, final Constraint c)
      throws FailException
  {
    for (int i = 0; i < mvars.size(); i++) {
      Var mvar = mvars.elementAt(i);
      int value = 0; // PROBLEM!!!

      // ONLY remove the value if it is in the domain!
      if (mvar.cdomain.isInDomain(value)) {
        mvar.removeValue(value, c);
        mvar.domainPropagate(c);
        if (avalue == mvar.cmin || avalue == mvar.cmax)
          mvar.rangePropagate(c);
        this.cbound = (this.cmin == this.cmax);
        if (mvar.cbound)
          mvar.valuePropagate(c);
      }
    }
  }

  /**
   * Generate a new derived Var v with v=X+constant.
   */
  private final Var sumInternal(int constant)
  {
    // no constant means no new var!
    if (constant == 0)
      return this;

    // add the constant as a postfix to the new Var object's name
    Var v = new Var(
        cmin + constant,
        cmax + constant,
        name + "+" + constant,
        this,
        false, /* front end var */
        false); /* no domain reference */

    // mvars, mvalue and mtype are parallel: entry i of each describes the same derived var.
    if (mvars == null) {
      mtype = new PxIntVector();
      mvalue = new PxIntVector();
      mvars = new PxVarVector();
    }
    // The derived var is built as a front end var, so it is counted in numvar. It has no Domain,
    // so every change is passed to this var.
    mvars.addElement(v);
    mvalue.addElement(constant);
    mtype.addElement(SUM);
    // For X in 0..9, sum(10) gives X+10 with range 10..19 and pvalue 10. A constant of 0 returns
    // this var itself.
    v.pvalue = constant;
    v.ptype = SUM;
    // values map onto the parent's positions, counted from its creation minimum
    v.omin = omin + constant;

    return v;
  }

  /**
   * Generate a new Var v and the constraint to make equality equation : -
   * v=X+Y.
   */
  private final Var sumInternal(Var v)
  {
    // The bounds add both minima and both maxima, so X in 1..3 plus Y in 10..20 gives 11..23. This
    // is a named var, so it is counted in numvar.
    Var ansVar = new Var(
        cmin + v.cmin,
        cmax + v.cmax,
        name + "+" + v.name);

    // post the three bound constraint tying the new variable to the operands
    try {
      // A FailException from posting is rethrown unchecked, so sum(Var) need not declare it.
      Solver.post(new SumCnst(ansVar, this, v));
    } catch (FailException fe) {
      throw new JSolverException("should not cause exception");
    }

    return ansVar;
  }

  /**
   * Generate a new derived Var v with v=X-constant.
   */
  private final Var diffInternal(int constant)
  {
    // no constant means no new var!
    if (constant == 0)
      return this;

    // add the constant as a postfix to the new Var object's name
    Var v = new Var(
        cmin - constant,
        cmax - constant,
        name + "-" + constant,
        this,
        false, /* front end var */
        false); /* no domain reference */

    if (mvars == null) {
      mtype = new PxIntVector();
      mvalue = new PxIntVector();
      mvars = new PxVarVector();
    }
    mvars.addElement(v);
    mvalue.addElement(-constant);
    mtype.addElement(DIFF);
    // The constant is stored negated so that SUM and DIFF share the same "subtract pvalue" rule.
    // For X in 0..9, diff(3) gives range -3..6, and setMin(0) on it sets X's minimum to 3.
    v.pvalue = -constant;
    v.ptype = DIFF;
    v.omin = omin - constant;

    return v;
  }

  /**
   * Generate a new Var v and the constraint to make equality equation : -
   * v=X-Y.
   */
  private final Var diffInternal(Var v)
  {
    // The smallest difference pairs this var's minimum with v's maximum, so X in 1..3 minus Y in
    // 10..20 gives -19..-7.
    Var ansVar = new Var(
        cmin - v.cmax,
        cmax - v.cmin,
        name + "-" + v.name);

    // post the three bound constraint tying the new variable to the operands
    try {
      Solver.post(new DiffCnst(ansVar, this, v));
    } catch (FailException fe) {
      throw new JSolverException("should not cause exception");
    }

    return ansVar;
  }

  /**
   * Generate a new derived Var v with v=X*constant. If the constant is 0 then
   * return the zero Var, if 1 then return this Var object as the result, and if
   * negative a Var tied to this one by a product constraint. The
   * derived values are built from the bounds of the original domain, not the
   * current cmin and cmax.
   */
  private final Var prodInternal(int constant)
  {
    // 0*anything = 0
    if (constant == 0)
      return zeroVar;

    // 1*anything = anything
    if (constant == 1)
      return this;

    // a negative constant would give a descending table, so it is taken as a bound var
    if (constant < 0)
      return prodInternal(new Var(constant, constant, String.valueOf(constant), null, true, true));

    // MUST USE DOMAIN and not CMAX etc. etc.
    int min = omin;
    // The original Domain bounds are used so the table covers every value X could ever take. This
    // var must have its own Domain, which derived vars are created without.
    int max = domain.getMax();

    // add the constant as a postfix to the new Var object's name
    Var v = new Var(
        min * constant,
        max * constant,
        name + "*" + constant,
        this,
        false, /* front end var */
        false); /* no domain reference */

    if (mvars == null) {
      mtype = new PxIntVector();
      mvalue = new PxIntVector();
      mvars = new PxVarVector();
    }
    mvars.addElement(v);
    mvalue.addElement(constant);
    mtype.addElement(PROD);
    v.pvalue = constant;
    v.ptype = PROD;
    // Position i - min holds i*constant. For X in 1..4, prod(3) gives range 3..12 and table
    // [3,6,9,12].
    v.avalues = new PxIntVector(max - min + 1);
    for (int i = min; i <= max; i++) {
      v.avalues.addElement(i * constant);
    }
    // reduce starts empty for every product var.
    v.reduce = new PxIntVector();
    // the new var takes the bounds of this var's current domain
    updateMVars();

    return v;
  }

  /**
   * Generate a new Var v and the constraint to make equality equation : -
   * v=X*Y.
   */
  private final Var prodInternal(Var v)
  {
    int amin = domain.getMin();
    int amax = domain.getMax();
    int bmin = v.domain.getMin();
    int bmax = v.domain.getMax();
    // The bounds come from the original domains: the least and greatest of the corner products.
    // X in 1..3 times Y in 2..5 gives 2..15, X in -3..2 times Y in -3..2 gives -6..9.
    Var ansVar = new Var(
        ProdCnst.productBound(amin, amax, bmin, bmax, false),
        ProdCnst.productBound(amin, amax, bmin, bmax, true),
        name + "*" + v.name);

    // post the three bound constraint tying the new variable to the operands
    try {
      Solver.post(new ProdCnst(ansVar, this, v));
    } catch (FailException fe) {
      throw new JSolverException("should not cause exception");
    }

    return ansVar;
  }

  /**
   * Generate a new derived Var v with v=X/constant, or for a negative constant
   * a Var tied to this one by a quotient constraint.
   */
  private final Var divInternal(int constant)
      throws JSolverException
  {
    // dividing by one means no new var
    if (constant == 1)
      return this;
    if (constant == 0)
      throw new JSolverException("divide by zero error");
    // a negative constant would give a descending table, so it is taken as a bound var
    if (constant < 0)
      try {
        return divInternal(new Var(constant, constant, String.valueOf(constant), null, true, true));
      } catch (FailException fe) {
        throw new JSolverException("should not cause exception");
      }
    int min = omin;
    int max = domain.getMax();

    // add the constant as a postfix to the new Var object's name
    Var v = new Var(
        min / constant,
        max / constant,
        name + "/" + constant,
        this,
        false, /* front end var */
        false); /* no domain reference */

    if (mvars == null) {
      mtype = new PxIntVector();
      mvalue = new PxIntVector();
      mvars = new PxVarVector();
    }
    mvars.addElement(v);
    mvalue.addElement(constant);
    mtype.addElement(DIV);
    v.pvalue = constant;
    v.ptype = DIV;
    // Java integer division truncates toward zero. X in 0..5 divided by 2 gives range 0..2 and
    // table [0,0,1,1,2,2], with equal quotients next to each other.
    v.avalues = new PxIntVector(max - min + 1);
    for (int i = min; i <= max; i++) {
      v.avalues.addElement(i / constant);
    }
    v.reduce = new PxIntVector();
    updateMVars();

    return v;
  }

  /**
   * Generate a new Var v and the constraint to make equality equation : -
   * v=X/Y.
   */
  private final Var divInternal(Var v)
      throws FailException
  {
    // remove the zero value as this a problem when dividing!
    if (v.isInDomain(0))
      v.removeValue(0);

    // The removal of 0 above changes v for the rest of the search and may throw FailException.
    int amin = domain.getMin();
    int amax = domain.getMax();
    int bmin = v.domain.getMin();
    int bmax = v.domain.getMax();

    // The bounds are the least and greatest quotients over the original domains, with 0 left
    // out of the divisor. X in 10..20 over Y in 2..5 gives 2..10.
    Var ansVar = new Var(
        DivCnst.quotientBound(amin, amax, bmin, bmax, false),
        DivCnst.quotientBound(amin, amax, bmin, bmax, true),
        name + "/" + v.name);

    // post the three bound constraint tying the new variable to the operands
    try {
      Solver.post(new DivCnst(ansVar, this, v));
    } catch (FailException fe) {
      throw new JSolverException("should not cause exception");
    }

    return ansVar;
  }

  /**
   * Debugging method checks the integrity of the variables domain
   */
  final boolean checkIntegrity()
  {
    if (domain != null) {
      // do quick check that the pointers contain the same thing...
      if (cdomain != null) {
        // The original Domain's current Domain and cdomain must be the same object.
        if (domain.getCurrent() != cdomain) {
          printLink();
          throw new RuntimeException(
              "JSolver integrity check failed!\n      " + domain.getCurrent()
                  + " current=" + cdomain + " var=" + name + " "
                  + (domain.getCurrent() == cdomain));
        }
      }
    }
    // This returns true or throws, and toString calls it every time.
    return true;
  }

  /**
   * Debugging method to print link
   */
  final void printLink()
  {
    System.out.print(name + " domain link: ");
    cdomain.printLink();
    System.out.println();
  }

  // ////////////////////////
  // MEMBER VARIABLE FIELDS//
  // ////////////////////////

  // Determines if the var is speed optimised.
  boolean speedOptimised = Solver.speedOptimised;

  // Stores the current domain.
  Domain cdomain = null;

  // stores the minimum, maximum value that this variable can be set to.
  int cmin;

  int cmax;

  // number of elements in the domain, -1 if not known.
  int csize;

  // determines if the variable has a set value or not...
  boolean cbound;

  // stores the minimum value at creation time.
  int omin;

  // Stores the derived values that have been removed from a product or
  // quotient var.
  PxIntVector reduce = null;

  // Points to the original underlying domain that the variable is based on.
  private Domain domain = null;

  // The types, constants and vars of the vars derived from this one, which
  // must be updated if this var is changed.
  PxIntVector mtype = null;

  /**
   * For SUM and DIFF each entry equals the matching child's pvalue.
   */
  PxIntVector mvalue = null;

  PxVarVector mvars = null;

  // The type of derivation of this var and the constant it was derived with.
  int ptype;

  /**
   * For DIFF this is stored negated, so the parent value is always the derived value minus pvalue.
   */
  int pvalue;

  // Sorted table of derived values for product and quotient vars, built from
  // the ORIGINAL domain not the current CDOMAIN.
  PxIntVector avalues = null;

  // Stores the list of constraint that must be actioned if this var has its
  // value, range or domain changed.
  PxGoalVector valueAction = null;

  PxGoalVector rangeAction = null;

  PxGoalVector domainAction = null;

  // Stores the constraints that must be actioned if a specific value is setup
  // on this variable.
  Hashtable valueActionHash = null;
  // //////////////////////////////////
  // IMPLIED DERIVED VAR CONSTRUCTS ///
  // //////////////////////////////////

  private static final int SUM = 0;

  private static final int DIFF = 1;

  private static final int PROD = 2;

  private static final int DIV = 3;

  // //////////////////////////////////
  // GLOBAL DATA MEMBERS             ///
  // //////////////////////////////////

  // Stores the number of front end variable objects that have been created.
  static int numvar = 0;

  // Stores the zero var object that is used to represent 0*x.
  static final Var zeroVar =
      new Var(0, 0, "%zero", null, true, true);
}
