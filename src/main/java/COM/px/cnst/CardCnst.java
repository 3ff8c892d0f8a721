package COM.px.cnst;

/**
 * Base for cardinality on one value: counts variables that take, or can take, _value.
 */
abstract class CardCnst extends Constraint
{
  // Constructors

  protected CardCnst(VarVector vars,
    int value,
    int card,
    String name)
  {
    super("cardinality");

    _vars = vars;
    _value = value;
    _card = card;
  }

  // Private Members

  protected VarVector _vars;
  protected int       _value;
  protected int       _card;

  // number of vars that can take the value _value.
  protected final int numChoices() {
    // This is an upper bound on the final count; numBoundChoices gives the lower bound.
    int cpt = 0;
    for(int i=0; i<_vars.size();i++) {
      Var var = _vars.elementAt(i);
      if (var.cbound) {
        if (var.cmin==_value)
          cpt++;
      }
      else {
        // If cdomain is absent or lacks _value, the variable's own isInDomain decides.
        if (var.cdomain!=null && var.cdomain.isInDomain(_value))
          cpt++;
        else if (var.isInDomain(_value))
          cpt++;
      }
    }
    return cpt;
  }

  // number of vars bound that have the value _value.
  protected final int numBoundChoices() {
    int cpt = 0;
    for(int i=0; i<_vars.size();i++) {
      Var var = _vars.elementAt(i);
      if (var.cbound && var.cmin==_value)
        cpt++;
    }
    return cpt;
  }
}
