package COM.px.cnst;

/**
 * Exceptions of this class are thrown when a method attempts to use a variable's value when it is
 * unbound.
 */
public class UnboundVarException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare it.
   */
  public UnboundVarException(){ super(); }
  public UnboundVarException(String msg){ super(msg); }
}
