/*
 * Revocable float that keeps its value in each version of a RevObject chain, and every accessor
 * reads the current version. The constructors register the instance for backtracking. setValue
 * writes in place only when the current version already carries Solver.stamp; otherwise it first
 * opens a new version through getNext. The static helpers forward to java.lang.Float.
 */
package COM.px.cnst;

/** revocable float
    This class gives a revocable wrapper around the <code>
    Float</code> class.
 */
public final class RevFloat extends RevObject implements Cloneable {

    public RevFloat(float f) {
        super(true);
        value = f;
    }

    /**
     * Narrows to float, so precision beyond float is lost.
     */
    public RevFloat(double d) { this((float)d); }

    public RevFloat(String s) throws NumberFormatException {
        this(Float.valueOf(s).floatValue());
    }

    public double doubleValue() {
        return ((RevFloat)getCurrent()).value;
    }

    /**
     * Compares bit patterns as Float.equals does, so NaN equals NaN while 0.0f and -0.0f differ.
     */
    public boolean equals(Object obj) {
        return obj!=null &&
            (obj instanceof RevFloat) &&
            floatToIntBits(((RevFloat)obj).floatValue())==
            floatToIntBits(((RevFloat)getCurrent()).value);
    }

    public static int floatToIntBits(float f) {
        return Float.floatToIntBits(f);
    }

    public float floatValue() {
        return ((RevFloat)getCurrent()).value;
    }

    public int hashCode() {
        return floatToIntBits(((RevFloat)getCurrent()).value);
    }

    public static float intBitsToFloat(int i) {
        return Float.intBitsToFloat(i);
    }

    public int intValue() {
        return (int)((RevFloat)getCurrent()).value;
    }

    public boolean isInfinite() {
        return Float.isInfinite(((RevFloat)getCurrent()).value);
    }

    public boolean isNaN() {
        return Float.isNaN(((RevFloat)getCurrent()).value);
    }

    /**
     * NaN is the only float that is not equal to itself.
     */
    public static boolean isNaN(float f) {
        return f!=f;
    }

    public long longValue() {
        return (long)((RevFloat)getCurrent()).value;
    }
    public String toString() {
        return String.valueOf(((RevFloat)getCurrent()).value);
    }

    public static String toString(float f) {
        return Float.toString(f);
    }

    /**
     * Returns a java.lang.Float, not a RevFloat.
     */
    public static Float valueOf(String s)
    throws NumberFormatException {
        return Float.valueOf(s);
    }

    public final synchronized void setValue(float f) {
        RevFloat current = (RevFloat)getCurrent();
        if (current.stamp != Solver.stamp) {
            ((RevFloat)current.getNext()).value = f;
        } else {
            current.value = f;
        }
    }

    private float value;
}
