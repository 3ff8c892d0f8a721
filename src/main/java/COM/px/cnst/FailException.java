package COM.px.cnst;

/** Thrown when failure must be forced inside an instruction block. */
public final class FailException
    extends Exception {

    // no public access
    FailException(int stamp, Goal goal, String msg, String name) {
	// The message is prefixed here, yet toString builds its own text from goal and stamp and never
	// shows it.
	super("fail in solver " + msg);
	_stamp=stamp; _goal=goal; _name=name;
    }

    FailException(int stamp, Goal goal, String msg) {
	this(stamp, goal, msg, "");
    }

    FailException(int stamp) {
	this(stamp, null, "");
    }

    FailException(int stamp, Goal goal) {
	this(stamp, goal, "");
    }

    FailException(int stamp, String msg) {
	this(stamp, null, msg);
    }

    /**
     * Reuses one instance by retargeting it; returns this so a throw can chain the call.
     */
    final FailException setParameters(int stamp, Goal goal, String name) {
	_stamp=stamp; _goal=goal; _name=name;
	return this;
    }

    // used internally to discriminate or-nodes for undo activity
    boolean failMatch(Goal goal) {
	// A blank or null name matches every or-node; otherwise only the or-node with that exact name
	// restores.
	return (_name==null||_name.equals("")
		||_name.equals(goal.getName()));
    }

    public synchronized String toString() {
	StringBuffer sb=new StringBuffer();
	if (_goal!=null) {
	    sb.append("fail in solver "+_goal+"/"+_stamp);
	} else {
	    sb.append("fail in JSolver /"+_stamp);
	}

	return sb.toString();
    }

    // instance fields
    int _stamp=0;
    Goal _goal=null;
    String _name="";	// only if failure targeted at particular or-node
    String _msg="";
}
