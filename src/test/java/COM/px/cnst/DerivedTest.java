/*
 * Covers variables derived by sum, prod and div with a constant or another variable. It checks the
 * domain each one reports (elements, size, isInDomain), the holes it inherits from its operands,
 * how removals on it push back to the base variables, and that solving through derived variables
 * prints nothing. Expected sets are small and worked by hand from Java's truncating integer
 * division.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class DerivedTest extends JSolver {

    @Test
    public void sendMoreMoney() throws FailException {
	Var s = var(1, 9, "S"), e = var(0, 9, "E"), n = var(0, 9, "N"), d = var(0, 9, "D"),
	    m = var(1, 9, "M"), o = var(0, 9, "O"), r = var(0, 9, "R"), y = var(0, 9, "Y");
	post(varVector(s, e, n, d, m, o, r, y).allDiff());
	// Each word is a weighted sum of its letter variables, and the single posted equality ties the
	// three words together.
	Var send = s.prod(1000).sum(e.prod(100)).sum(n.prod(10)).sum(d);
	Var more = m.prod(1000).sum(o.prod(100)).sum(r.prod(10)).sum(e);
	Var money = m.prod(10000).sum(o.prod(1000)).sum(n.prod(100)).sum(e.prod(10)).sum(y);
	post(send.sum(more).eq(money));
	assertEquals(java.util.Collections.singleton("9,5,6,7,1,0,8,2"), Solutions.of(s, e, n, d, m, o, r, y));
    }

    @Test
    public void sumMembersAndVarVarConstraint() throws FailException {
	Var x = var(1, 5, "x"), y = var(1, 5, "y");
	// x+3 spans 4..8, so 4 is in its domain and 9 is not.
	assertTrue(x.sum(3).isInDomain(4));
	assertFalse(x.sum(3).isInDomain(9));
	// x != y-1 excludes exactly the pairs where y = x+1, which the loop below rebuilds.
	post(x.neq(y.sum(-1)));
	Set<String> expected = new TreeSet<String>();
	for (int i = 1; i <= 5; i++)
	    for (int j = 1; j <= 5; j++)
		if (i != j - 1)
		    expected.add(Solutions.values(i, j));
	assertEquals(expected, Solutions.of(x, y));
    }

    @Test
    public void productElements() {
	assertEquals("3,6,9,12,15", Solutions.elements(var(1, 5, "x").prod(3)));
	// Negative base values carry through, and each element is three times a value of x.
	assertEquals("-9,-6,-3,0,3,6,9,12", Solutions.elements(var(-3, 4, "x").prod(3)));
    }

    @Test
    public void negativeConstants() throws FailException {
	Var x = var(1, 4, "x");
	// -3x >= -8 allows x=1 (-3) and x=2 (-6), but x=3 gives -9.
	post(x.prod(-3).ge(-8));
	assertEquals(new TreeSet<String>(java.util.Arrays.asList("1", "2")), Solutions.of(x));
	Var a = var(-5, 7, "a");
	// Truncating division by -2 gives -5/-2=2 and -4/-2=2, while -6/-2=3 and -3/-2=1.
	post(a.div(-2).eq(2));
	assertEquals(new TreeSet<String>(java.util.Arrays.asList("-5", "-4")), Solutions.of(a));
    }

    @Test
    public void holesPassThroughSum() throws FailException {
	Var y = var(0, 12, "y");
	y.removeValue(5);
	y.removeValue(8);
	Var x = var(0, 9, "x");
	// y's holes at 5 and 8 remove x=3 and x=6, because x+2 must land on a member of y.
	post(x.sum(2).eq(y));
	assertEquals(new TreeSet<String>(java.util.Arrays.asList("0", "1", "2", "4", "5", "7", "8", "9")),
		     Solutions.of(x));
    }

    @Test
    public void holesPassThroughSumOfDerivedOperand() throws FailException {
	Var x = var(4, 10, "x"), y = var(3, 4, "y");
	x.removeValue(5);
	x.removeValue(7);
	y.removeValue(4);
	// z = x+6 with y fixed at 3, and z=13 would need x=7, which is already removed, so no further
	// pruning happens.
	Var z = x.sum(3).sum(y);
	post(z.neq(13));
	assertEquals(new TreeSet<String>(java.util.Arrays.asList("4,3", "6,3", "8,3", "9,3", "10,3")),
		     Solutions.of(x, y));
	Var u = var(0, 5, "u");
	u.removeValue(2);
	// u is {0,1,3,4,5}; adding 3 gives {3,4,6,7,8}, and adding the constant var 1 gives the
	// expected list.
	assertEquals("4,5,7,8,9", Solutions.elements(u.sum(3).sum(var(1, 1, "one"))));
	Var v = var(0, 9, "v");
	// v = 7-u over u's members gives {7,6,4,3,2}.
	post(u.sum(3).sum(v).eq(10));
	assertEquals("2,3,4,6,7", Solutions.elements(v));
    }

    @Test
    public void derivedSizes() throws FailException {
	Var x = var(1, 5, "x");
	assertEquals(5, x.sum(3).getSize());
	Var q = var(0, 9, "q");
	q.removeValue(2);
	Var half = q.div(2);
	assertTrue(half.isInDomain(1));
	// q/2 still reaches 1 through q=3 even after 2 is removed.
	assertEquals("0,1,2,3,4", Solutions.elements(half));
	// Removing 3 leaves no q with q/2 == 1, so the quotient loses 1 and its size drops to 4.
	q.removeValue(3);
	assertFalse(half.isInDomain(1));
	assertEquals(4, half.getSize());
	Var a = var(1, 3, "a"), b = var(1, 2, "b");
	// Generating over the derived vars a+1 and b-1 must still bind every (a,b) pair: 3*2=6.
	assertEquals(6, Solutions.of(generate(varVector(a.sum(1), b.diff(1)), new ChooseMinSizeMinHeuristic()), a, b).size());
    }

    @Test
    public void removingFromProductAndQuotient() throws FailException {
	Var x = var(1, 5, "x");
	// 3x != 6 removes only x=2.
	post(x.prod(3).neq(6));
	assertEquals("1,3,4,5", Solutions.elements(x));
	Var y = var(0, 9, "y");
	// y/2 != 1 removes both values whose half truncates to 1, namely 2 and 3.
	post(y.div(2).neq(1));
	assertEquals("0,1,4,5,6,7,8,9", Solutions.elements(y));
    }

    @Test
    public void derivedAfterNarrowing() throws FailException {
	Var x = var(1, 9, "x");
	x.setMin(3);
	// The derived vars are built after x is narrowed to 3..9, so they must reflect the current
	// domain.
	Var s = x.sum(3), p = x.prod(3), d = x.div(2);
	assertEquals("6,7,8,9,10,11,12", Solutions.elements(s));
	assertEquals("9,12,15,18,21,24,27", Solutions.elements(p));
	assertTrue(p.isInDomain(9));
	assertFalse(p.isInDomain(6));
	assertEquals("1,2,3,4", Solutions.elements(d));
	// Lowering x's max must change the domains the derived vars already report.
	x.setMax(7);
	assertEquals("9,12,15,18,21", Solutions.elements(p));
	assertEquals("1,2,3", Solutions.elements(d));
    }

    @Test
    public void solvingThroughDerivedVarsPrintsNothing() throws FailException {
	PrintStream out = System.out;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	int solutions;
	System.setOut(new PrintStream(buffer));
	try {
	    Var x = var(0, 4, "x"), y = var(0, 6, "y"), z = var(0, 8, "z"), w = var(0, 2, "w");
	    y.removeValue(3);
	    z.removeValue(4);
	    w.removeValue(1);
	    post(x.sum(2).eq(y));
	    post(x.prod(2).eq(z));
	    post(x.div(2).eq(w));
	    // x+2 != 3 removes x=1, 2x != 4 removes x=2, and x/2 must be 0 or 2, which leaves x in
	    // {0,4}: two solutions.
	    solutions = Solutions.of(x).size();
	} finally {
	    // System.out is restored in finally so a failure cannot leave it redirected.
	    System.setOut(out);
	}
	assertEquals("", buffer.toString());
	assertEquals(2, solutions);
    }
}
