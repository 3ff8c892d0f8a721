package COM.px.cnst;

/**
  * Special constraint x=a used in constraint propagation.
  */
final class Eq extends Constraint {

  private Var var; // watched var
  private int value; // required value

  public Eq(Var var, int value) {
    super("eq");

    this.var = var;
    this.value = value;
    numct--;
  }

  /*
    Posts the constraint by setting the watched var to the value.
  */
  public void post() throws FailException {
    var.setValue(value, this);
  }

  /*
    Nothing to propagate, all work is done in post().
  */
  public void propagate() {
  }

  /* Returns true if the watched variable is bound to another value */
  public boolean isViolated() {
    return (var.cbound && var.cmin != value);
  }

  public boolean isSatisfied() {
    // An unbound var is neither satisfied nor violated, even when value is still in its domain.
    return (var.cbound && var.cmin == value);
  }
}
