package COM.px.cnst;

  /** The exception thrown when an attempt is made to operate on a null variable vector. */
  public final class NullVarVectorException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it. The no-argument form leaves the message null.
     */
    public NullVarVectorException()                { super(); }
    public NullVarVectorException(String s)        { super(s); }
  }
