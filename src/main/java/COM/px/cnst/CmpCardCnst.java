/*
 * Compares the number of variables taking _value with _card: LT and LE are checked against the
 * bound count, which can only grow, and GT and GE against the count of variables that can still
 * take the value, which can only shrink. post checks once and then subscribes to value events,
 * after which propagate repeats the check and fails without pruning any domain.
 */
package COM.px.cnst;

class CmpCardCnst extends CardCnst
{

  static final int  LT = 0;
  static final int  LE = 1;
  static final int  GT = 2;
  static final int  GE = 3;

  // Constructors

  CmpCardCnst(VarVector vars,
    int value,
    int card,
    int type)
  {
    super(vars,value,card,"cardinality");
    _type = type;
  }

  // private members

  private int _type;

  public void post() throws FailException {
    // E.g. LT with _card 2 fails as soon as two bound variables equal _value; GE with _card 3
    // fails once only two variables can still take it.
    if (((_type == CmpCardCnst.LT && numBoundChoices() >= _card))
            || (_type == CmpCardCnst.LE && numBoundChoices() > _card)
            || (_type == CmpCardCnst.GT && numChoices() <= _card)
            || (_type == CmpCardCnst.GE && numChoices() < _card))
        Solver.fail(this);
    
    for(int i=0; i<_vars.size(); i++) {
        _vars.elementAt(i).addValueAction(this);
    }
  }

  public void propagate() throws FailException {
    if (((_type == CmpCardCnst.LT && numBoundChoices() >= _card)) 
            || (_type == CmpCardCnst.LE && numBoundChoices() > _card)
            || (_type == CmpCardCnst.GT && numChoices() <= _card)
            || (_type == CmpCardCnst.GE && numChoices() < _card))
        Solver.fail(this);
  }
  
  public boolean isViolated() {
    return (_type == CmpCardCnst.LT && numBoundChoices() >= _card)
            || (_type == CmpCardCnst.LE && numBoundChoices() > _card)
            || (_type == CmpCardCnst.GT && numChoices() <= _card)
            || (_type == CmpCardCnst.GE && numChoices() < _card);
  }

  /**
   * Only a fully bound vector can be satisfied, and it is then judged on the exact bound count.
   */
  public boolean isSatisfied() {
    return (_vars.isBound()
            && ((_type == CmpCardCnst.LT && numBoundChoices() < _card)
            || (_type == CmpCardCnst.LE && numBoundChoices() <= _card)
            || (_type == CmpCardCnst.GT && numBoundChoices() > _card)
            || (_type == CmpCardCnst.GE && numBoundChoices() >= _card)));
  }

  /**
   * Maps each type to its complement, LT to GE and LE to GT and back, over the same variables,
   * value and count.
   */
  public Constraint not() throws JSolverException {
        switch (_type) {
            case CmpCardCnst.LT:
                return  new CmpCardCnst(_vars, _value,_card, CmpCardCnst.GE);
            case CmpCardCnst.LE:
                return  new CmpCardCnst(_vars, _value,_card, CmpCardCnst.GT);
            case CmpCardCnst.GT:
                return  new CmpCardCnst(_vars, _value,_card, CmpCardCnst.LE);
            case CmpCardCnst.GE:
                return  new CmpCardCnst(_vars, _value,_card, CmpCardCnst.LT);
            default:
                throw new RuntimeException("incorrect type!");
        }
    }

}
