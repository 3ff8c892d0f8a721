package COM.px.cnst;

/** Thrown when illegal operations are perfomed.
  */
class JSolverException
    extends RuntimeException {

    // constructors
    JSolverException()	{
    }

    JSolverException(String msg) {
	super(msg);
    }

    JSolverException(Object obj)	{
	// A null object throws NullPointerException here instead.
	super(obj.toString());
    }

    JSolverException(String msg,Object obj) {
	super(msg+obj.toString());
    }
}
