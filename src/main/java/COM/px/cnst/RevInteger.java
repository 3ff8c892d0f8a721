/*
 * Revocable int: each value lives in a version of a RevObject chain, and the accessors read the
 * current version. setValue writes in place only when that version carries Solver.stamp; otherwise
 * it first opens a new one with getNext, so backtracking can restore the earlier value. Every
 * constructor, including those behind the static factories, registers the instance in RevObject's
 * tracked store. The remaining static methods forward to java.lang.Integer.
 */
package COM.px.cnst;

/** revocable integer
    This class gives a revocable wrapper around the <code>
    Integer</code> class.
 */
public final class RevInteger extends RevObject implements Cloneable {

    public RevInteger(int i) {
        super(true);
        value = i;
    }
    public RevInteger(String s) throws NumberFormatException {
        this(parseInt(s,10));
    }
    public double doubleValue() {
        return ((RevInteger)getCurrent()).value;
    }
    /**
     * Both sides are resolved to their current versions before comparing.
     */
    public boolean equals(Object obj) {
        return obj!=null &&
            (obj instanceof RevInteger) &&
            ((RevInteger)getCurrent()).value==
            ((RevInteger)((RevInteger)obj).getCurrent()).value;
    }
    public float floatValue() {
        return ((RevInteger)getCurrent()).value;
    }
    public static RevInteger getRevInteger(String s) {
        return getRevInteger(s,null);
    }
    /**
     * Falls back to a new RevInteger(i) when the system property is absent or not a valid integer.
     */
    public static RevInteger getRevInteger(String s, int i) {
        RevInteger x = getRevInteger(s,null);
        return x==null?new RevInteger(i):x;
    }
    /**
     * Integer.getInteger reads system property s; with a null j, a missing or unparsable property
     * yields null rather than a RevInteger.
     */
    public static RevInteger getRevInteger(String s, Integer j) {
        Integer k = Integer.getInteger(s,j);
        return k==null ? null : new RevInteger(k.intValue());
    }
    /**
     * The hash is the current value itself, as with Integer.
     */
    public int hashCode() {
        return ((RevInteger)getCurrent()).value;
    }
    public int intValue() {
        return ((RevInteger)getCurrent()).value;
    }
    public long longValue() {
        return ((RevInteger)getCurrent()).value;
    }
    public static int parseInt(String s)
    throws NumberFormatException {
        return Integer.parseInt(s,10);
    }
    public static int parseInt(String s, int i)
    throws NumberFormatException {
        return Integer.parseInt(s,i);
    }
    public static String toBinaryString(int i) {
        return Integer.toBinaryString(i);
    }
    public static String toHexString(int i) {
        return Integer.toHexString(i);
    }
    public static String toOctalString(int i) {
        return Integer.toOctalString(i);
    }
    public String toString() {
        return String.valueOf(((RevInteger)getCurrent()).value);
    }
    public static String toString(int i) {
        return Integer.toString(i,10);
    }
    public static String toString(int i, int j) {
        return Integer.toString(i,j);
    }
    /**
     * i is the radix; for example valueOf("ff", 16) holds 255.
     */
    public static RevInteger valueOf(String s, int i)
    throws NumberFormatException {
        return new RevInteger(Integer.parseInt(s,i));
    }
    public static RevInteger valueOf(String s)
    throws NumberFormatException {
        return new RevInteger(Integer.parseInt(s,10));
    }
    public final synchronized void setValue(int i) {
        RevInteger current = (RevInteger)getCurrent();
        if (current.stamp != Solver.stamp) {
            ((RevInteger)current.getNext()).value = i;
        } else {
            current.value = i;
        }
    }

    private int value;
}
