/*
 * Tests how goals combine with and, or, labelled or and Fail during search. Post and Act are small
 * goals that post a constraint or run an action when they are executed. Each test enumerates
 * solutions or runs solve, and checks that changes made inside a branch are undone on backtracking
 * while changes made outside any search stay.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class GoalTest extends JSolver {

    /** Posts its constraint when executed. */
    static class Post extends Goal {
	private final Constraint c;
	Post(Constraint c) { this.c = c; }
	public Goal execute() throws FailException {
	    post(c);
	    return Goal.True();
	}
    }

    /** Runs an action when executed. */
    static class Act extends Goal {
	private final Runnable action;
	Act(Runnable action) { this.action = action; }
	public Goal execute() {
	    action.run();
	    return Goal.True();
	}
    }

    /**
     * The cast lets the constraint be combined with or as a goal, giving a choice point between
     * v=a and v=b.
     */
    static Goal either(Var v, int a, int b) {
	return ((Goal) v.eq(a)).or(v.eq(b));
    }

    @Test
    public void disjunctiveGoalsReachEveryBranch() {
	Var x = var(1, 3, "x"), y = var(1, 3, "y");
	// Each var has its own choice, so all four combinations of 1 and 2 must appear.
	assertEquals(Solutions.pairs(1, 2, 1, 2, (a, b) -> true),
		     Solutions.of(either(x, 1, 2).and(either(y, 1, 2)), x, y));
    }

    @Test
    public void changesBeforeASearchSurviveItsFailure() throws FailException {
	Var x = var(1, 9, "x"), y = var(1, 3, "y");
	assertTrue(solve(generate(varVector(y))));
	// These changes are made after the first search and outside any goal, so the failed solve
	// below must not undo them.
	x.removeValue(6);
	x.setMax(8);
	assertFalse(solve(x.eq(9)));
	assertEquals("1,2,3,4,5,7,8", Solutions.elements(x));
    }

    @Test
    public void sameOrGoalSolvedTwice() {
	Var x = var(1, 3, "x");
	Goal g = ((Goal) new Post(x.eq(1))).or(new Post(x.eq(2)));
	// Solving the same or goal twice must give the same two solutions, and afterwards x must be
	// back to its full three values.
	assertEquals(Solutions.of(g, x), Solutions.of(g, x));
	assertEquals(2, Solutions.of(g, x).size());
	assertEquals(3, x.getSize());
    }

    @Test
    public void constraintsAreUndoneOnBacktracking() throws FailException {
	Var x = var(1, 3, "x"), y = var(1, 3, "y");
	// generate binds y first, and then each x branch must see every y value.
	assertEquals(Solutions.pairs(1, 2, 1, 3, (a, b) -> true),
		     Solutions.of(generate(varVector(y)).and(either(x, 1, 2)), x, y));
	Var u = var(1, 3, "u"), v = var(1, 3, "v");
	// One branch posts u<v and the other u>v, so together they cover every pair except equal ones.
	Goal order = ((Goal) new Post(u.lt(v))).or(new Post(u.gt(v)));
	assertEquals(Solutions.pairs(1, 3, 1, 3, (a, b) -> a != b),
		     Solutions.of(order.and(generate(varVector(u, v))), u, v));
	// a constraint posted before the search stays in force in every branch
	Var p = var(1, 3, "p"), q = var(1, 3, "q");
	Constraint less = p.lt(q);
	post(less);
	// The True branch adds nothing, but p<q was already posted, so both branches must still
	// respect it.
	assertEquals(Solutions.pairs(1, 3, 1, 3, (a, b) -> a < b),
		     Solutions.of(((Goal) less).or(Goal.True()).and(generate(varVector(p, q))), p, q));
    }

    @Test
    public void failGoalFails() {
	Var x = var(1, 3, "x");
	assertFalse(solve(Goal.Fail()));
	// Fail after generate rejects every binding, so no solution is recorded.
	assertTrue(Solutions.of(generate(varVector(x)).and(Goal.Fail()), x).isEmpty());
    }

    @Test
    public void failToNamedOrGoal() {
	Var x = var(1, 2, "x"), y = var(1, 2, "y");
	Goal check = new Goal() {
	    public Goal execute() throws FailException {
		if (x.getValue() == 1 && y.getValue() == 1)
		    fail("outer");
		return Goal.True();
	    }
	};
	// The first or is labelled "outer", and check fails to it on x=1, y=1. That must drop the rest
	// of the x=1 branch, including y=2, so only x=2 solutions remain.
	Goal g = ((Goal) x.eq(1)).or("outer", x.eq(2)).and(either(y, 1, 2), check);
	assertEquals(Solutions.pairs(2, 2, 1, 2, (a, b) -> true), Solutions.of(g, x, y));
    }

    @Test
    public void reversibleValuesComeBack() {
	RevInteger i = new RevInteger(0);
	RevBoolean b = new RevBoolean(false);
	RevFloat f = new RevFloat(0f);
	List<String> seen = new ArrayList<String>();
	Goal setOne = new Act(() -> { i.setValue(1); b.setValue(true); f.setValue(1f); });
	Goal setTwo = new Act(() -> { i.setValue(2); b.setValue(false); f.setValue(2f); });
	Goal read = new Act(() -> seen.add(i + " " + b + " " + f));
	// setTwo's changes are undone when its branch fails, so read sees the values setOne set.
	assertTrue(solve(setOne.and(setTwo.and(Goal.Fail()).or(read))));
	assertEquals(Arrays.asList("1 true 1.0"), seen);
    }
}
