/*
 * Covers tracing, demons and the solver's counters. The helper printed swaps System.out for a
 * buffer so the output of trace, printVar and printStatistics can be compared as strings. Other
 * tests count fails through a fail-trace hook, count choice points, and check when range, value
 * and undo demons run.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class StatisticsTest extends JSolver {

    /** Runs the action with System.out captured and returns what it printed. */
    static String printed(Runnable action) {
	PrintStream out = System.out;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buffer));
	try {
	    action.run();
	} finally {
	    // Restoring in finally keeps System.out intact even when the action throws.
	    System.setOut(out);
	}
	return buffer.toString();
    }

    @Test
    public void solveWithTraceKeepsTheSolution() throws FailException {
	Var x = var(1, 3, "x"), y = var(1, 3, "y");
	post(x.lt(y));
	boolean[] found = new boolean[1];
	// found is a one-element array because the lambda cannot assign a local variable.
	String trace = printed(() -> found[0] = solve(generate(varVector(x, y)), true));
	setTrace(false);
	assertTrue(found[0]);
	assertTrue(trace.contains("executing goal"));
	// The first solution of x<y is x=1, y=2, and the next one keeps x=1 and moves y to 3.
	assertEquals(1, x.getValue());
	assertEquals(2, y.getValue());
	assertTrue(nextSolution());
	assertEquals(3, y.getValue());
    }

    @Test
    public void valueDemonRunsWhenTheValueIsTaken() {
	Var z = var(1, 3, "z");
	z.addValueAction(2, printVar(z));
	String output = printed(() -> assertEquals(3, Solutions.of(z).size()));
	// Three solutions are found, but the demon must print only once, when z takes 2.
	assertEquals("z[2]" + System.lineSeparator(), output);
    }

    @Test
    public void failuresAreCountedAndTraced() throws FailException {
	Var[] v = new Var[4];
	for (int i = 0; i < 4; i++)
	    v[i] = var(1, 3, "v" + i);
	Constraint allDiff = varVector(v).allDiff();
	List<Constraint> traced = new ArrayList<Constraint>();
	// The hook records the constraint behind each failure, so the list length must match how much
	// the fail count grew.
	setFailTraceHook(c -> traced.add(c));
	try {
	    post(allDiff);
	    int fails = getNumOfFails();
	    assertFalse(solve(generate(v)));
	    assertTrue(getNumOfFails() > fails);
	    assertEquals(getNumOfFails() - fails, traced.size());
	    for (Constraint c : traced)
		assertSame(allDiff, c);
	} finally {
	    // The hook is cleared in finally so later solves do not add to this list.
	    setFailTraceHook(null);
	}
    }

    @Test
    public void choicePointsAgree() {
	Var x = var(1, 3, "x");
	int before = getNumOfChoicePts();
	assertEquals(2, Solutions.of(((Goal) x.eq(1)).or(x.eq(2)), x).size());
	// One or goal adds exactly one choice point, and printStatistics must report the same counter.
	assertEquals(before + 1, getNumOfChoicePts());
	String stats = printed(() -> printStatistics());
	assertTrue(stats.contains("Number of choice points: " + getNumOfChoicePts() + System.lineSeparator()));
    }

    @Test
    public void userDemons() throws FailException {
	int[] runs = new int[2];
	Var x = var(0, 9, "x");
	x.addRangeAction(new Demon() { public void executeDemon() { runs[0]++; } });
	post(x.ge(3));
	post(x.le(6));
	post(x.neq(4));
	// ge(3) moves the min and le(6) moves the max, but neq(4) removes an inner value, so the range
	// demon runs twice.
	assertEquals(2, runs[0]);
	Var f = var(1, 5, "f");
	// The fail demon makes taking the value 3 fail, so 3 is missing from the solutions.
	f.addValueAction(3, failDemon());
	assertEquals(new java.util.TreeSet<String>(java.util.Arrays.asList("1", "2", "4", "5")), Solutions.of(f));
	Goal failing = new Goal() {
	    public Goal execute() throws FailException {
		fail();
		return Goal.True();
	    }
	};
	failing.addUndoDemon(new Demon() { public void executeDemon() { runs[1]++; } });
	assertFalse(solve(failing));
	// The undo demon runs once, when the failing goal is backtracked.
	assertEquals(1, runs[1]);
    }
}
