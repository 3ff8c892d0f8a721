/*
 * Tests search: that nextSolution reaches every solution, that a failed search restores domains,
 * and that every pair of variable-choice and value-choice heuristics enumerates the same
 * solutions. It also checks that a long chain of propagations finishes on a small thread stack.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import org.junit.Test;

public class SearchTest extends JSolver {

    @Test
    public void enumeratesEveryIncreasingTriple() throws FailException {
	Var x = var(1, 5, "x"), y = var(1, 5, "y"), z = var(1, 5, "z");
	post(x.lt(y));
	post(y.lt(z));
	int count = 0;
	// solve finds the first solution, and each nextSolution finds the next until it returns false.
	for (boolean found = solve(generate(varVector(x, y, z))); found; found = nextSolution()) {
	    assertTrue(x.getValue() < y.getValue() && y.getValue() < z.getValue());
	    count++;
	}
	assertEquals(10, count); // C(5,3)
    }

    @Test
    public void failedSearchRestoresDomains() throws FailException {
	Var[] v = new Var[4];
	for (int i = 0; i < 4; i++)
	    v[i] = var(1, 3, "v" + i);
	post(varVector(v).allDiff());
	// Four all-different vars with only three values cannot be solved, and every domain must come
	// back to 1..3 afterwards.
	assertFalse(solve(generate(v)));
	for (int i = 0; i < 4; i++) {
	    assertFalse(v[i].isBound());
	    assertEquals(1, v[i].getMin());
	    assertEquals(3, v[i].getMax());
	    assertEquals(3, v[i].getSize());
	}
    }

    @Test
    public void everyHeuristicFindsEverySolution() throws FailException {
	ChooseVarHeuristic[] choose = { new ChooseFirstUnboundHeuristic(), new ChooseMinSizeMinHeuristic(),
					new ChooseMinSizeMaxHeuristic(), new ChooseMaxSizeMinHeuristic(),
					new ChooseMaxSizeMaxHeuristic(), new ChooseRandomHeuristic() };
	// 6 choosers times 2 selectors: each combination must give the same solution set.
	for (ChooseVarHeuristic c : choose)
	    for (SelectValueHeuristic s : new SelectValueHeuristic[] { new SelectMinHeuristic(), new SelectMaxHeuristic() }) {
		Var x = var(1, 4, "x"), y = var(1, 5, "y");
		y.removeValue(3);
		post(x.lt(y));
		assertEquals(Solutions.pairs(1, 4, 1, 5, (a, b) -> b != 3 && a < b),
			     Solutions.of(generate(varVector(x, y), c, s), x, y));
	    }
	Var x = var(1, 5, "x"), y = var(1, 5, "y");
	post(x.lt(y));
	// Trying the max first puts x at 5, which leaves y no value, so the search backtracks to x=4
	// and y=5.
	assertTrue(solve(generate(varVector(x, y), new ChooseFirstUnboundHeuristic(), new SelectMaxHeuristic())));
	assertEquals(4, x.getValue());
	assertEquals(5, y.getValue());
    }

    @Test
    public void longPropagationChain() throws InterruptedException {
	// each equality hands the value on to the next
	final Var[] x = new Var[10000];
	// The 9999 equalities are built and propagated inside a thread with a 128 KB stack, and null
	// means no error was thrown.
	assertNull(Solutions.inSmallStack(() -> {
	    for (int i = 0; i < x.length; i++)
		x[i] = var(0, 9, "x" + i);
	    for (int i = 0; i + 1 < x.length; i++)
		post(x[i].eq(x[i + 1]));
	    post(x[0].eq(3));
	}));
	assertEquals(3, x[x.length - 1].getValue());
    }
}
