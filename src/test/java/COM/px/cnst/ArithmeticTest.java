/*
 * Checks the arithmetic and counting constraints against brute force. Each test posts a constraint
 * over small domains, enumerates every solution through Solutions.of, and compares the result with
 * Solutions.pairs. That helper filters the full cross product with a Java predicate that states
 * the intended relation. Because both sides are sets of "x,y" strings, a missed solution and an
 * extra solution both fail the comparison.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArithmeticTest extends JSolver {

    @Test
    public void comparisonWithOffset() throws FailException {
	Var x = var(1, 5, "x"), y = var(1, 5, "y");
	post(x.lt(y, 3));
	// The oracle reads x.lt(y, 3) as x < y + 3, so for example x=5, y=3 must be a solution.
	assertEquals(Solutions.pairs(1, 5, 1, 5, (a, b) -> a < b + 3), Solutions.of(x, y));
    }

    @Test
    public void everyOffsetFormAndItsComplement() throws FailException {
	for (int op = 0; op < 8; op++) {
	    Var x = var(-2, 3, "x"), y = var(-2, 3, "y");
	    // op % 4 picks one of four offset comparisons, and ops 4 to 7 post the negation of the
	    // same form, so the lambda flips holds for o >= 4.
	    Constraint c = op % 4 == 0 ? x.lt(y, -2) : op % 4 == 1 ? x.le(y, 1) : op % 4 == 2 ? x.gt(y, 2) : x.ge(y, -1);
	    post(op < 4 ? c : not(c));
	    final int o = op;
	    assertEquals("form " + op, Solutions.pairs(-2, 3, -2, 3, (a, b) -> {
		boolean holds = o % 4 == 0 ? a < b - 2 : o % 4 == 1 ? a <= b + 1 : o % 4 == 2 ? a > b + 2 : a >= b - 1;
		return o < 4 ? holds : !holds;
	    }), Solutions.of(x, y));
	}
    }

    @Test
    public void sumProductAndQuotientOfVars() throws FailException {
	Var x = var(1, 6, "x"), y = var(1, 4, "y");
	post(x.sum(y).le(7));
	post(x.prod(y).ge(6));
	post(x.div(y).neq(1));
	assertEquals(Solutions.pairs(1, 6, 1, 4, (a, b) -> a + b <= 7 && a * b >= 6 && a / b != 1),
		     Solutions.of(x, y));
    }

    @Test
    public void sumWithNegativeOperands() throws FailException {
	Var x = var(-3, 3, "x"), y = var(-2, 4, "y");
	post(x.sum(y).eq(1));
	assertEquals(Solutions.pairs(-3, 3, -2, 4, (a, b) -> a + b == 1), Solutions.of(x, y));
    }

    @Test
    public void productWithZeroResult() throws FailException {
	Var x = var(1, 4, "x"), y = var(0, 3, "y");
	post(x.prod(y).eq(0));
	assertEquals(Solutions.pairs(1, 4, 0, 3, (a, b) -> a * b == 0), Solutions.of(x, y));
    }

    @Test
    public void productWithNegativeOperands() throws FailException {
	Var p = var(-3, 2, "p"), q = var(-3, 2, "q");
	Var pq = p.prod(q);
	// The bounds come from the corner products of -3..2 with itself: (-3)*(-3)=9 is the largest
	// and (-3)*2=-6 the smallest.
	assertEquals(-6, pq.getMin());
	assertEquals(9, pq.getMax());
	Var x = var(-3, 3, "x"), y = var(-2, 4, "y");
	post(x.prod(y).ge(-2));
	assertEquals(Solutions.pairs(-3, 3, -2, 4, (a, b) -> a * b >= -2), Solutions.of(x, y));
    }

    @Test
    public void quotientOfVars() throws FailException {
	Var x = var(1, 9, "x"), y = var(1, 3, "y");
	Var z = x.div(y);
	// The quotient bounds are 1/3=0 at the low end and 9/1=9 at the high end.
	assertEquals(0, z.getMin());
	assertEquals(9, z.getMax());
	post(x.eq(7));
	// With x fixed at 7, only y is generated, and z must follow it to the truncated quotient:
	// y=1,2,3 give z=7,3,2.
	assertEquals(Solutions.pairs(1, 3, 1, 7, (b, q) -> q == 7 / b), Solutions.of(generate(varVector(y)), y, z));
	Var u = var(1, 9, "u"), v = var(1, 3, "v");
	post(u.div(v).eq(2));
	assertEquals(Solutions.pairs(1, 9, 1, 3, (a, b) -> a / b == 2), Solutions.of(u, v));
	Var a = var(-5, 5, "a"), b = var(-3, 2, "b");
	Var ab = a.div(b);
	// b's domain -3..2 includes 0 and negative divisors, so the extremes come from dividing by -1:
	// 5/-1=-5 and -5/-1=5.
	assertEquals(-5, ab.getMin());
	assertEquals(5, ab.getMax());
	post(ab.ge(2));
	// The oracle skips n == 0, so a zero divisor is never part of a solution.
	assertEquals(Solutions.pairs(-5, 5, -3, 2, (m, n) -> n != 0 && m / n >= 2), Solutions.of(a, b));
    }

    @Test
    public void quotientBranchesDoNotConstrainEachOther() throws FailException {
	Var x = var(0, 4, "x"), y = var(1, 3, "y");
	Var z = x.div(y);
	// Labelling z before x and y must still leave all 15 (x,y) pairs reachable, so choosing a
	// quotient value must not prune x or y wrongly.
	assertEquals(Solutions.pairs(0, 4, 1, 3, (a, b) -> true), Solutions.of(generate(varVector(z, x, y)), x, y));
    }

    @Test
    public void everyCardinalityForm() throws FailException {
	for (int op = 0; op < 5; op++) {
	    Var[] w = new Var[4];
	    for (int i = 0; i < 4; i++)
		w[i] = var(0, 3, "w" + i);
	    VarVector v = varVector(w);
	    post(op == 0 ? v.cardEq(2, 2) : op == 1 ? v.cardLt(2, 2) : op == 2 ? v.cardLe(2, 1) : op == 3 ? v.cardGt(2, 2) : v.cardGe(2, 3));
	    int expected = 0;
	    // x runs over 0..255, and its four base-4 digits enumerate every assignment of 0..3 to
	    // w0..w3. For example, 34 = 2*16 + 0*4 + 2 has digits 0,2,0,2, so k=2.
	    for (int x = 0; x < 256; x++) {
		int k = 0; // how many of the four base-4 digits of x are 2
		for (int d = x; d > 0; d /= 4)
		    if (d % 4 == 2)
			k++;
		if (op == 0 ? k == 2 : op == 1 ? k < 2 : op == 2 ? k <= 1 : op == 3 ? k > 2 : k >= 3)
		    expected++;
	    }
	    // Only the number of solutions is compared, because the set of digit strings is never
	    // built.
	    assertEquals("form " + op, expected, Solutions.of(w).size());
	}
    }

    @Test
    public void magicSquareThroughVectorSums() throws FailException {
	Var[] m = new Var[9];
	for (int i = 0; i < 9; i++)
	    m[i] = var(1, 9, "m" + i);
	post(varVector(m).allDiff());
	int[][] lines = { {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6} };
	for (int[] l : lines)
	    post(varVector(m[l[0]], m[l[1]], m[l[2]]).sum().eq(15));
	assertEquals(8, Solutions.of(m).size()); // the Lo Shu square, turned and mirrored
    }
}
