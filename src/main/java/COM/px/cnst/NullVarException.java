package COM.px.cnst;

  /** The exception thrown when an attempt is made to operate on a null variable. */
  public final class NullVarException extends RuntimeException {
    public NullVarException()                { super(); }
    public NullVarException(String s)        { super(s); }
    /**
     * The package-private forms build the message from o.toString(), after s when it is given.
     */
    NullVarException(Object o)        { super(o.toString()); }
    NullVarException(String s, Object o) { super(s + o.toString()); }
  }
