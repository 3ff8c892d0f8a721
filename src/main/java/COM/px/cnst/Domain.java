package COM.px.cnst;

/**
  * Domains are used as building blocks for constraint solving.
  * Although it's necessary to export this class, it shouldn't be subclassed.
  */
final class Domain extends RevObject implements Cloneable {

  Domain(int min, int max, Var var) {
    super(true);

    // For example min=3, max=7 gives size 5, with all five flags set to true.
    int size = (max - min + 1);
    // Flags exist only for speed-optimised vars; other domains track removed values in the var's
    // shared reduce list.
    if (var.speedOptimised) {
      valid = new PxBoolVector(size);
      valid.setSize(size, true);
    }
    this.min = min;
    this.max = max;
    this.var = var;
    // The domain being built becomes the var's current domain, and its bounds are copied to the
    // var cache.
    updateCache();
  }

  Domain(int min, int max, Domain domain) {
    this(min, max, domain.var);
  }

  /*
    This method keeps the variable cache members min, max
    and boolean bound up to date with the current domain.
  */
  private final void updateCache() {
    var.cdomain = this;
    var.cmin = min;
    var.cmax = max;
    var.cbound = (min == max);

    // Multi-var links are refreshed only when the var has any.
    if (var.mvars != null) {
      var.updateMVars();
    }
  }

  public String toString() {
    if (min == max) {
      if (Solver.tracing) {
        return String.valueOf(min) + "/" + String.valueOf(stamp);
      }
      return String.valueOf(min);
    }
    return toStringInternal(0);
  }

  String toStringInternal(int offset) {
    StringBuffer result = new StringBuffer();
    boolean groupStarted = false;
    boolean groupFinished = false;
    boolean speedOptimised = var.speedOptimised;

    // Prints runs of remaining values, e.g. 1..7 with 4 removed prints "1..3 5..7".
    for (int i = min; i <= max; i++) {
      if ((speedOptimised && valid._array[i - var.omin]) ||
          (!speedOptimised && !var.reduce.contains(i))) {
        if (!groupStarted) {
          result.append(String.valueOf(i + offset) + "..");
          groupStarted = true;
          groupFinished = false;
        }
      } else {
        if (groupStarted && !groupFinished && i != max) {
          result.append(String.valueOf(i - 1 + offset) + " ");
          groupFinished = true;
          groupStarted = false;
        }
      }
    }
    // The final run is always closed with max.
    result.append(max + offset); // last number in group
    if (Solver.tracing) {
      result.append("/" + String.valueOf(stamp));
    }
    return result.toString();
  }

  final boolean isBound() {
    return (min == max);
  }

  final boolean isInDomain(int el) {
    if (var.speedOptimised) {
      // The bounds test comes first, so the flag index stays inside the array.
      return (el >= min && el <= max && valid._array[el - var.omin]);
    }
    return (el >= min && el <= max && !var.reduce.contains(el));
  }

  final boolean domainOverlaps(Var var) {
    for (int i = min; i <= max; i++) {
      if (isInDomain(i) && var.isInDomain(i)) {
        return true;
      }
    }
    return false;
  }

  /*
    Returns the exact size of the domain.
    cmin, cmax have to be correct.
  */
  final int getSize() {
    // Counts values in min..max that were not removed, e.g. 2..6 with 4 removed gives 4.
    int size = max - min + 1;
    if (var.speedOptimised) {
      boolean []a = valid._array;
      for (int i = min; i <= max; i++) {
        if (!a[i - var.omin]) {
          size--;
        }
      }
    }
    else {
      PxIntVector reduce = var.reduce;
      for (int i = min; i <= max; i++) {
        if (reduce.contains(i)) {
          size--;
        }
      }
    }
    return size;
  }

  final int getValueAfter(int el) {
    // Returns max when el is at or past max, or when no remaining value follows el.
    if (el < max) {
      if (var.speedOptimised) {
        boolean []a = valid._array;
        for (int i = el + 1; i <= max; i++) {
          if (a[i - var.omin]) {
            return i;
          }
        }
      }
      else {
        PxIntVector a = var.reduce;
        for (int i = el + 1; i <= max; i++) {
          if (!a.contains(i)) {
            return i;
          }
        }
      }
    }
    return max;
  }

  final int getValueBefore(int el) {
    // Returns min when el is at or below min, or when no remaining value precedes el.
    if (el > min) {
      if (var.speedOptimised) {
        boolean []a = valid._array;
        for (int i = el - 1; i >= min; i--) {
          if (a[i - var.omin]) {
            return i;
          }
        }
      }
      else {
        PxIntVector a = var.reduce;
        for (int i = el - 1; i >= min; i--) {
          if (!a.contains(i)) {
            return i;
          }
        }
      }
    }
    return min;
  }

  /*
    Returns true if no domain element is in this domain.
    cmin, cmax have to be correct.
  */
  private boolean isEmpty() {
    // Also true when min > max.
    if (min <= max) {
      if (var.speedOptimised) {
        boolean []a = valid._array;
        for (int i = min; i <= max; i++) {
          if (a[i - var.omin]) {
            return false;
          }
        }
      }
      else {
        PxIntVector a = var.reduce;
        for (int i = min; i <= max; i++) {
          if (!a.contains(i)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /*
    Returns true if any values where removed from the original
    domain, false - otherwise.
  */
  boolean valuesRemoved() {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("valuesRemoved " + var);
      }
      else if (var.speedOptimised && valid.size() < max - var.omin + 1) {
        throw new JSolverException("invalid array size " + var + " " + valid);
      }
    }

    // Only flags inside the current bounds count here; the reduce list counts any entry at all.
    if (var.speedOptimised) {
      return !valid.isTrue(min - var.omin, max - var.omin);
    }
    return (var.reduce.size() != 0);
  }

  final void setValue(int value) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("setValue");
      }
    }

    boolean tracing = Solver.tracing;
    // Fails if value is outside the bounds or has been removed.
    if (!isInDomain(value)) {
      if (tracing) {
        System.out.println("  ...failed");
      }
      Solver.fail("setValue");
    }
    else {
      newDomain(value, value); // we don't call setMin to avoid another alloc.
    }
  }

  final void setRange(int min, int max) throws FailException {
    if (min > max) {
      throw new IllegalParameterException("setRange min>max");
    }
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("setRange");
      }
    }

    boolean tracing = Solver.tracing;
    if (min > this.max || max < this.min) {
      if (tracing) {
        System.out.println("  ...failed");
      }
      Solver.fail("setRange");
    }
    else {
      // New bounds must be members: a removed bound moves inwards to the nearest remaining value.
      if (!isInDomain(min)) min = getValueAfter(min);
      if (!isInDomain(max)) max = getValueBefore(max);
      // A domain stamped at the current solver stamp is changed in place; otherwise a successor is
      // allocated by newDomain and this one keeps its bounds.
      if (stamp == Solver.stamp) {
        // this code is optimised for speed only!
        this.min = min;
        this.max = max;
        updateCache();
        // New bounds can still hold only removed values, so emptiness is checked after narrowing.
        if (isEmpty()) {
          if (tracing) {
            System.out.println("  ...failed");
          }
          Solver.fail("setRange");
        }
      }
      else {
        newDomain(min, max);
        // The check must be on the successor, because this domain kept its old bounds.
        if ((((Domain) next).isEmpty())) {
          if (tracing) {
            System.out.println("  ...failed");
          }
          Solver.fail("setRange");
        }
      }
    }
  }

  final void setMin(int el) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("setMin");
      }
    }

    boolean tracing = Solver.tracing;
    // check for fail in order to avoid allocating a new domain if failed
    if (el > max || el < min) {
      if (tracing) {
        System.out.println("  ...failed");
      }
      Solver.fail("setMin");
    }
    else {
      if (stamp == Solver.stamp) {
        this.min = el;
        updateCache();
      }
      else {
        newDomain(el, max);
      }
    }
  }

  final void setMax(int el) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("setMax");
      }
    }

    boolean tracing = Solver.tracing;
    // check for fail in order to avoid allocating a new domain if failed
    if (el > max || el < min) {
      if (tracing) {
        System.out.println("  ...failed");
      }
      Solver.fail("setMax");
    }
    else {
      if (stamp == Solver.stamp) {
        this.max = el;
        updateCache();
      }
      else {
        newDomain(min, el);
      }
    }
  }

  /*
    Removes el from the domain, failing if it was the only value left.
  */
  final void removeValue(int el) throws FailException {
    if (Solver.debugging) {
      var.checkIntegrity();
      if (next != null) {
        throw new JSolverException("removeValue " + var +
                                   " " + this + " next=" + next);
      }
    }

    boolean tracing = Solver.tracing;
    // Removing the last remaining value fails.
    if (min == max && min == el) {
      if (tracing) {
        System.out.println("  ...failed");
      }
      Solver.fail("removeValue");
    }
    else if (stamp != Solver.stamp || el == min || el == max) {
      if (el == min) {
        newDomain(getValueAfter(el), max);
      }
      else if (el == max) {
        newDomain(min, getValueBefore(el));
      }
      else {
        // An interior value keeps the bounds in the successor and clears only its flag or reduce
        // entry there.
        newDomain(min, max);
        if (var.speedOptimised) {
          ((Domain) next).valid._array[el - var.omin] = false;
        }
        else {
          // reduce is shared by every domain of the var; reduceSize records how much of it belongs
          // to this state.
          var.reduce.addElementIfNew(el);
          ((Domain) next).reduceSize = var.reduce.size();
        }
      }
    }
    else { // stamp == Solver.stamp
      if (var.speedOptimised) {
        valid._array[el - var.omin] = false;
      }
      else {
        var.reduce.addElementIfNew(el);
        reduceSize = var.reduce.size();
      }

      // this code is optimised for speed only!
      updateCache();
    }
  }

  final void removeRange(int min, int max) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("removeRange");
      }
      if (min > max) {
        throw new IllegalParameterException("removeRange min>max");
      }
    }

    boolean tracing = Solver.tracing;
    // Only an interior range is removed in place; a range reaching a bound needs new bounds.
    if (stamp != Solver.stamp || min <= this.min || max >= this.max) {
      // A range with no overlap removes nothing and allocates nothing.
      if (min > this.max || max < this.min) {
        // range lies outside the domain, nothing to remove
      }
      else if (min <= this.min) {
        // A range that covers both bounds would empty the domain, so it fails.
        if (max >= this.max) {
          if (tracing) {
            System.out.println("  ...failed");
          }
          Solver.fail("removeRange");
        }
        else {
          newDomain(getValueAfter(max), this.max);
        }
      }
      else if (max >= this.max) {
        newDomain(this.min, getValueBefore(min));
      }
      else {
        // An interior range keeps the bounds, e.g. 1..9 minus 4..6 keeps 1..9 with 4, 5 and 6
        // cleared.
        newDomain(this.min, this.max);
        if (var.speedOptimised) {
          boolean []valid = ((Domain) next).valid._array;
          for (int i = min; i <= max; i++) {
            valid[i - var.omin] = false;
          }
        }
        else {
          PxIntVector reduce = var.reduce;
          for (int i = min; i <= max; i++) {
            reduce.addElementIfNew(i);
          }
          ((Domain) next).reduceSize = reduce.size();
        }
      }
    }
    else { // stamp == Solver.stamp, we can set it safely
      if (var.speedOptimised) {
        boolean []valid = this.valid._array;
        for (int i = min; i <= max; i++) {
          valid[i - var.omin] = false;
        }
      }
      else {
        PxIntVector reduce = var.reduce;
        for (int i = min; i <= max; i++) {
          reduce.addElement(i);
        }
        reduceSize = var.reduce.size();
      }

      // this code is optimised for speed only!
      updateCache();
    }
  }

  /*
    Intersects this domain with the given domain shifted by offset,
    reusing the current domain when possible.
    Notes: cmin, cmax have to be correct before doing this
  */
  final void intersectDomain(Domain domain, int offset) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("intersectDomain - non current domain");
      }
      if (!domain.valuesRemoved()) {
        throw new JSolverException("intersectDomain - improper call " +
                                   var + " " + offset);
      }
    }

    boolean tracing = Solver.tracing;
    if (tracing) {
      System.out.print("  ...intersectDomain " + var + " with " +
                       domain.var + " +" + offset);
    }

    // Don't allocate when not necessary. If possible the current
    // domain will be used to store the new intersection.
    if (stamp != Solver.stamp) {
      // Copy the bounds into a successor, then remove values from that successor, never from this
      // domain.
      newDomain(min, max);
      domain.reduceDomainInternal((Domain) next, offset);
    }
    else {
      domain.reduceDomainInternal(this, offset);
    }

    if (tracing) {
      System.out.println("  -> " + var);
    }
  }

  private void reduceDomainInternal(Domain domain, int offset)
               throws FailException {
    /* Remove the values removed from this domain. */
    for (int i = min; i <= max; i++) {
      if ((valid != null && !valid._array[i - var.omin]) ||
          (valid == null && var.reduce.contains(i))) {
        // The source value i corresponds to i + offset in the target domain.
        int elt = offset + i;
        if (domain.isInDomain(elt)) {
          domain.removeValue(elt);
          // removeValue may have moved the target to a successor, so later removals must use the
          // current domain.
          domain = domain.getCurrentDomain();
        }
      }
    }

    /* Remove the values above this domain's max */
    for (int i = max + 1; i <= domain.max - offset; i++) {
      int elt = offset + i;
      if (domain.isInDomain(elt)) {
        domain.removeValue(elt);
        domain = domain.getCurrentDomain();
      }
    }

    /* Remove the values below this domain's min */
    for (int i = domain.min - offset; i < min; i++) {
      int elt = i + offset;
      if (domain.isInDomain(elt)) {
        domain.removeValue(elt);
        domain = domain.getCurrentDomain();
      }
    }
  }

  /*
    Intersects this domain with the given domain negated and shifted
    by offset, reusing the current domain when possible.
    Notes: cmin, cmax have to be correct before doing this
  */
  final void nintersectDomain(Domain domain, int offset) throws FailException {
    if (Solver.debugging) {
      if (next != null) {
        throw new JSolverException("nintersectDomain - non-current domain");
      }
      if (!domain.valuesRemoved()) {
        throw new JSolverException("nintersectDomain - improper call " +
                                   var + " " + offset);
      }
    }

    boolean tracing = Solver.tracing;
    if (tracing) {
      System.out.print("  ...nintersectDomain " + var + " with " +
                       domain.var + " +" + offset);
    }

    // Don't allocate when not necessary. If possible the current
    // domain will be used to store the new intersection.
    if (stamp != Solver.stamp) {
      newDomain(min, max);
      domain.nreduceDomainInternal((Domain) next, offset);
    }
    else {
      domain.nreduceDomainInternal(this, offset);
    }

    if (tracing) {
      System.out.println("  -> " + var);
    }
  }

  private void nreduceDomainInternal(Domain domain, int offset)
               throws FailException {
    /* Remove the values removed from this domain. */
    for (int i = min; i <= max; i++) {
      if ((valid != null && !valid._array[i - var.omin]) ||
          (valid == null && var.reduce.contains(i))) {
        // Mirrored mapping: the source value i corresponds to offset - i, e.g. offset 10 maps 3 to
        // 7.
        int elt = offset - i;
        if (domain.isInDomain(elt)) {
          domain.removeValue(elt);
          // removeValue may have moved the target to a successor, so later removals must use the
          // current domain.
          domain = domain.getCurrentDomain();
        }
      }
    }

    /* Remove the values above this domain's max */
    for (int i = max + 1; i <= offset - domain.min; i++) {
      int elt = offset - i;
      if (domain.isInDomain(elt)) {
        domain.removeValue(elt);
        domain = domain.getCurrentDomain();
      }
    }

    /* Remove the values below this domain's min */
    for (int i = offset - domain.max; i < min; i++) {
      int elt = offset - i;
      if (domain.isInDomain(elt)) {
        domain.removeValue(elt);
        domain = domain.getCurrentDomain();
      }
    }
  }

  /*
    Returns true if the domain holds an element after el.
  */
  final boolean hasMoreElements(int el) {
    // Starts at the value after el; false when that value falls outside the bounds.
    el++;
    if (el < min || el > max) {
      return false;
    }
    if (var.speedOptimised) {
      boolean a[] = valid._array;
      for (int i = el; i <= max; i++) {
        if (a[i - var.omin]) {
          return true;
        }
      }
    }
    else {
      PxIntVector a = var.reduce;
      for (int i = el; i <= max; i++) {
        if (!a.contains(i)) {
          return true;
        }
      }
    }
    return false;
  }

  final int nextElement(int el) {
    // Callers check hasMoreElements first; with no later value this throws.
    if (var.speedOptimised) {
      boolean a[] = valid._array;
      for (el++; el <= max; el++) {
        if (a[el - var.omin]) {
          return el;
        }
      }
    }
    else {
      PxIntVector a = var.reduce;
      for (el++; el <= max; el++) {
        if (!a.contains(el)) {
          return el;
        }
      }
    }
    throw new RuntimeException("nextElement - no such element=" + el);
  }

  /*
    Returns true if the domain holds an element after the array
    index el.
  */
  final boolean hasMoreElementsIndex(int el) {
    if (Solver.debugging) {
      if (valid == null) {
        throw new RuntimeException("cannot call hasMoreElementsIndex if domain size is large");
      }
    }

    // el is an array index, i.e. value minus var.omin, not a value.
    el++;
    if (el < min - var.omin || el > max - var.omin) {
      return false;
    }

    for (int i = el; i <= max - var.omin; i++) {
      if (valid._array[i]) {
        return true;
      }
    }
    return false;
  }

  final int nextElementIndex(int el) {
    if (Solver.debugging) {
      if (valid == null) {
        throw new RuntimeException("cannot call nextElementIndex if domain size is large");
      }
    }

    // Returns an array index; throws if none remains, so hasMoreElementsIndex should be checked
    // first.
    for (int i = el + 1; i <= max - var.omin; i++) {
      if (valid._array[i]) {
        return i;
      }
    }
    throw new RuntimeException("nextElementIndex - no such element=" + el);
  }

  final Domain getCurrentDomain() {
    return (Domain) getCurrent();
  }

  /* Moves on to the next domain and gives it the new bounds */
  final Domain newDomain(int min, int max) {
    // Callers read the successor back through next after this call.
    Domain domain = (Domain) getNext();
    domain.min = min;
    domain.max = max;
    // The var cache now points to the successor.
    domain.updateCache();
    return domain;
  }

  final void revertAction() {
    // Truncating the shared reduce list drops values removed after this domain's state, then the
    // cache is pointed back here.
    if (var.reduce != null) {
      var.reduce.setSize(reduceSize);
    }
    var.clearSize();
    updateCache();
  }

  final void recycleAction() {
    Domain domain = (Domain) next;

    if (var.speedOptimised) {
      if (valid != null) {
        // A reused successor gets this domain's flags copied into its existing array.
        domain.valid.copyArray(valid);
      }
    }
    else {
      reduceSize = var.reduce._size;
      domain.reduceSize = reduceSize;
    }
  }

  final void newAction() {
    Domain domain = (Domain) next;

    if (var.speedOptimised) {
      if (valid != null) {
        // A fresh successor gets its own clone of the flags, so clearing its flags leaves this
        // domain intact.
        domain.valid = (PxBoolVector) valid.clone();
      }
    }
    else {
      // Both states record the reduce length at this point, so a revert can truncate back to it.
      reduceSize = var.reduce._size;
      domain.reduceSize = reduceSize;
    }
  }

  final void printLink() {
    System.out.print("[" + toStringInternal(0) + "]");
    if (next != null) {
      System.out.print("->");
      ((Domain) next).printLink();
    }
  }

  final void printDomainInternals() {
    System.out.print("[var=" + var + ",next=" + next + ",stamp=" + stamp +
                     ",min=" + min + ",max=" + max + "]");
  }

  final int getMin() {
    return min;
  }

  final int getMax() {
    return max;
  }

  private int min = 0;
  private int max = 0;
  // size of var.reduce belonging to this domain
  int reduceSize = 0;
  // flags of the values still in the domain, indexed from var.omin
  PxBoolVector valid = null;
  private Var var = null;
}
