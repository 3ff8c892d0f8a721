package COM.px.cnst;

/** Thrown when illegal parameters are used on user functions.
  */
class IllegalParameterException
    extends RuntimeException {

    // constructors
    IllegalParameterException()	{
    }

    IllegalParameterException(String msg) {
	super(msg);
    }

    IllegalParameterException(Object obj)	{
	// A null object throws NullPointerException here instead.
	super(obj.toString());
    }

    IllegalParameterException(String msg,Object obj) {
	super(msg+obj.toString());
    }
}
