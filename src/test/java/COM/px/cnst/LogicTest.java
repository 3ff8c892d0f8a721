/*
 * Checks constraint combinators, namely and, or, not, eq, neq, imply and ifThen over small
 * domains. It compares every solution with brute force or with counts worked by hand, which also
 * covers a constraint nested inside another.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import org.junit.Test;

public class LogicTest extends JSolver {

    @Test
    public void combinedConstraints() throws FailException {
	Var x = var(0, 3, "x"), y = var(0, 3, "y");
	post(x.lt(y).and(not(y.eq(2))).or(x.eq(y)));
	// ifThen is called without post, and the oracle expects a>0 to force b != 3.
	x.gt(0).ifThen(y.neq(3));
	assertEquals(Solutions.pairs(0, 3, 0, 3, (a, b) -> (a < b && b != 2 || a == b) && (a <= 0 || b != 3)),
		     Solutions.of(x, y));
    }

    @Test
    public void sameDifferentAndImpliedTruth() throws FailException {
	for (int op = 0; op < 4; op++) {
	    Var x = var(0, 3, "x"), y = var(0, 3, "y");
	    Constraint lt = x.lt(y), two = x.eq(2);
	    // op 0 ties the truth of the two constraints, op 1 makes it differ, and ops 2 and 3 are
	    // the two implication directions.
	    post(op == 0 ? lt.eq(two) : op == 1 ? lt.neq(two) : op == 2 ? lt.imply(two) : two.imply(lt));
	    final int o = op;
	    assertEquals("op " + op, Solutions.pairs(0, 3, 0, 3, (a, b) -> {
		boolean p = a < b, q = a == 2;
		return o == 0 ? p == q : o == 1 ? p != q : o == 2 ? !p || q : !q || p;
	    }), Solutions.of(x, y));
	}
    }

    @Test
    public void nestedOr() throws FailException {
	Var a = var(0, 3, "a"), b = var(0, 3, "b"), c = var(0, 3, "c");
	post(c.lt(1).or(c.gt(2)).and(a.eq(1)));
	// a=1, b is free (4 values) and c must be 0 or 3 (2 values): 1*4*2 = 8.
	assertEquals(8, Solutions.of(a, b, c).size());
	Var d = var(0, 3, "d"), e = var(0, 3, "e");
	post(d.lt(1).or(d.gt(2)).and(e.lt(1).or(e.gt(2))));
	assertEquals(Solutions.pairs(0, 3, 0, 3, (m, n) -> (m < 1 || m > 2) && (n < 1 || n > 2)), Solutions.of(d, e));
    }

    @Test
    public void nestedAndComparedWithEq() throws FailException {
	Var a = var(0, 3, "a"), b = var(0, 3, "b"), c = var(0, 3, "c");
	// Both sides are treated as truth values, so c must be 0 exactly when a and b are both 0.
	post(a.lt(1).and(b.lt(1)).eq(c.eq(0)));
	int expected = 0;
	for (int i = 0; i <= 3; i++)
	    for (int j = 0; j <= 3; j++)
		for (int k = 0; k <= 3; k++)
		    if ((i < 1 && j < 1) == (k == 0))
			expected++;
	assertEquals(expected, Solutions.of(a, b, c).size());
    }

    @Test
    public void failedPropagationLeavesNoWorkBehind() throws FailException {
	Var x = var(0, 5, "x"), w = var(1, 3, "w"), u = var(0, 9, "u");
	post(x.prod(w).eq(4));
	// x=0 fails in the product's propagation while u==x is still queued
	Goal g = ((Goal) u.eq(x)).and(x.eq(0)).or(Goal.True()).and(generate(varVector(u)));
	// The failing branch must leave nothing queued, so the True branch lets u take all 10 values.
	assertEquals(10, Solutions.of(g, u).size());
    }
}
