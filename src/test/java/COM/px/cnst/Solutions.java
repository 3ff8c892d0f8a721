package COM.px.cnst;

import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiPredicate;

/** Test helper: every solution of a goal, each as the values of the given vars. */
final class Solutions extends JSolver {

    /**
     * Each solution is stored as its values joined by commas. The set makes the result ignore
     * order and merge duplicates.
     */
    static Set<String> of(Goal goal, Var... vars) {
	Set<String> found = new TreeSet<String>();
	for (boolean ok = solve(goal); ok; ok = nextSolution())
	    found.add(values(vars));
	return found;
    }

    static Set<String> of(Var... vars) {
	// Labels exactly the vars that are being read back.
	return of(generate(vars), vars);
    }

    /** Brute force: the pairs of x in xmin..xmax and y in ymin..ymax that pass the test. */
    static Set<String> pairs(int xmin, int xmax, int ymin, int ymax, BiPredicate<Integer, Integer> test) {
	Set<String> found = new TreeSet<String>();
	for (int x = xmin; x <= xmax; x++)
	    for (int y = ymin; y <= ymax; y++)
		if (test.test(x, y))
		    found.add(values(x, y));
	return found;
    }

    /**
     * Returns an empty string when no values are given.
     */
    static String values(int... values) {
	StringBuilder sb = new StringBuilder();
	for (int v : values)
	    sb.append(sb.length() == 0 ? "" : ",").append(v);
	return sb.toString();
    }

    static String values(Var... vars) {
	int[] values = new int[vars.length];
	for (int i = 0; i < vars.length; i++)
	    values[i] = vars[i].getValue();
	return values(values);
    }

    /**
     * Lists the current domain in enumeration order without searching.
     */
    static String elements(Var v) {
	StringBuilder sb = new StringBuilder();
	for (VarEnumeration e = v.elements(); e.hasMoreElements(); )
	    sb.append(sb.length() == 0 ? "" : ",").append(e.nextInt());
	return sb.toString();
    }

    interface Body {
	void run() throws Exception;
    }

    /** Runs the body in a thread with a small stack; returns what it threw, or null. */
    static Throwable inSmallStack(Body body) throws InterruptedException {
	// A one-element array so the lambda can hand back what the thread threw.
	final Throwable[] thrown = new Throwable[1];
	Thread thread = new Thread(null, () -> {
	    try {
		body.run();
	    } catch (Throwable t) {
		thrown[0] = t;
	    }
	}, "small stack", 128 * 1024);
	thread.start();
	// The result is read only after the thread has finished.
	thread.join();
	return thrown[0];
    }
}
