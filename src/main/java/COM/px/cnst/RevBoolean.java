/*
 * Revocable boolean whose reads and writes go to the newest version in its RevObject chain;
 * super(true) registers each instance for backtracking. setValue overwrites the current version
 * when it carries Solver.stamp; otherwise it first opens a new version with getNext, so a restore
 * can bring back the old value.
 */
package COM.px.cnst;

public final class RevBoolean extends RevObject implements Cloneable {

    public RevBoolean(boolean flag) {
        super(true);
        value = flag;
    }

    public RevBoolean(String s) {
        this(toBoolean(s));
    }

    public boolean booleanValue() {
        return ((RevBoolean)getCurrent()).value;
    }

    public boolean equals(Object obj) {
        return obj!=null &&
            (obj instanceof RevBoolean) &&
            ((RevBoolean)obj).booleanValue()==booleanValue();
    }

    public static boolean getBoolean(String s) {
        return Boolean.getBoolean(s);
    }

    public int hashCode() {
        return ((RevBoolean)getCurrent()).value?1231:1237;
    }

    public String toString() {
        return ((RevBoolean)getCurrent()).value?"true":"false";
    }

    public static RevBoolean valueOf(String s) {
        return new RevBoolean(toBoolean(s));
    }
    /**
     * Only a case-insensitive "true" gives true; null gives false.
     */
    private static boolean toBoolean(String s) {
        return s!=null && s.toLowerCase().equals("true");
    }
    public final synchronized void setValue(boolean flag) {
        RevBoolean current = (RevBoolean)getCurrent();
        if (current.stamp != Solver.stamp) {
            ((RevBoolean)current.getNext()).value = flag;
        } else {
            current.value = flag;
        }
    }
    private boolean value;
}
