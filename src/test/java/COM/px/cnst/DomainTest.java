/*
 * Exercises the domain operations on single variables and what they must do to the bounds. When a
 * removal hits a bound, the new bound must be the next member that remains, and emptying a domain
 * must throw FailException. Sizes must come back after a failed search, and a bound change must
 * wake the constraints that listen to it.
 */
package COM.px.cnst;

import static org.junit.Assert.*;

import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class DomainTest extends JSolver {

    @Test
    public void narrowsAndReadsBack() throws FailException {
	Var x = var(1, 9, "x");
	x.setMin(2);
	x.setMax(8);
	x.removeValue(4);
	x.removeRange(6, 7);
	// 2..8 with 4, 6 and 7 removed leaves 2,3,5,8.
	assertEquals("2,3,5,8", Solutions.elements(x));
	assertEquals(4, x.getSize());
	// The range 3..5 keeps only the members 3 and 5, because 4 is already gone.
	x.setRange(3, 5);
	assertEquals("3,5", Solutions.elements(x));
	x.setValue(5);
	assertTrue(x.isBound());
	assertEquals(5, x.getValue());
    }

    @Test
    public void boundsInsideAWideGap() throws InterruptedException {
	final Var x = var(0, 10000, "x"), y = var(0, 10000, "y");
	// The body runs on a 128 KB stack, and a null result means nothing was thrown. Each bound has
	// to move across a 9999-value gap to the one member left on its side.
	assertNull(Solutions.inSmallStack(() -> {
	    x.removeRange(1, 9999);
	    x.setMax(9998);
	    y.removeRange(1, 9999);
	    y.setMin(2);
	}));
	assertEquals("0", Solutions.elements(x));
	assertEquals("10000", Solutions.elements(y));
    }

    @Test
    public void singleValueVar() {
	Var x = var(5, 5);
	assertTrue(x.isInDomain(5));
	assertEquals(1, x.getSize());
	assertEquals("5", Solutions.elements(x));
	// Multiplying by 0 collapses any domain to the single value 0.
	assertEquals(1, var(1, 9).prod(0).getSize());
    }

    @Test
    public void removingAbsentValueChangesNothing() throws FailException {
	Var x = var(1, 9, "x");
	// Removing 50 or posting != 50 or != 5 outside the domain leaves every member in place.
	x.removeValue(50);
	post(x.neq(50));
	Var y = var(-3, 2, "y");
	post(y.neq(5));
	assertEquals(9, x.getSize());
	assertEquals("-3,-2,-1,0,1,2", Solutions.elements(y));
    }

    @Test
    public void removeRangeMovesBoundsOrFails() throws FailException {
	Var x = var(1, 9, "x");
	// The range starts below the domain, so only 1..3 go and the min becomes 4.
	x.removeRange(-5, 3);
	assertEquals(4, x.getMin());
	x.removeValue(7);
	// With 7 already gone, removing 8..20 leaves 6 as the new max.
	x.removeRange(8, 20);
	assertEquals(6, x.getMax());
	Var wide = var(0, 500, "wide");
	wide.removeRange(0, 2);
	assertEquals(3, wide.getMin());
	try {
	    // The remaining members 4, 5 and 6 all lie in 0..20, so the domain would be empty.
	    x.removeRange(0, 20);
	    fail("emptied domain");
	} catch (FailException expected) {
	}
    }

    @Test
    public void newBoundsAreMembers() throws FailException {
	Var x = var(1, 9, "x");
	x.removeValue(5);
	// The new min skips the removed 5 and lands on 6.
	x.removeRange(1, 4);
	assertEquals(6, x.getMin());
	Var y = var(1, 9, "y");
	y.removeValue(5);
	// 5 is not a member, so setRange lifts the min past it to 6.
	y.setRange(5, 8);
	assertEquals(6, y.getMin());
	assertEquals(8, y.getMax());
	try {
	    y.setRange(20, 30);
	    fail("disjoint range");
	} catch (FailException expected) {
	}
	Var a = var(0, 3, "a"), v = var(-3, 1, "v");
	post(v.neq(0));
	// v's members are {-3,-2,-1,1}, and a's are 0..3, so the only common value is 1.
	post(a.eq(v));
	assertTrue(v.isBound() && a.isBound());
	assertEquals(1, v.getValue());
	assertEquals(1, a.getValue());
    }

    @Test
    public void sizeIsRecountedAfterBacktracking() {
	BoolVar b = boolVar("b");
	Var x = var(1, 3, "x");
	// x cannot be both 2 and 3, so the goal fails. The sizes must be recounted when the search
	// undoes its changes.
	assertFalse(solve(((Goal) b.eq(1)).and(x.eq(2), x.eq(3))));
	assertEquals(2, b.getSize());
	assertEquals(3, x.getSize());
    }

    @Test
    public void removedBoundWakesRangeListeners() throws FailException {
	Var x = var(0, 9, "x"), y = var(0, 9, "y");
	post(x.ge(y));
	// Removing y's min, and then its next min, raises it to 3, and x >= y must follow without any
	// other bound change on y.
	y.removeValue(0);
	y.removeRange(1, 2);
	post(x.neq(5));
	assertEquals(3, x.getMin());
	Var a = var(0, 9, "a"), b = var(0, 9, "b");
	post(a.ge(b));
	// b+10 must differ from 10 and 11, so b loses 0 and 1, and a >= b then gives a min of 2.
	post(varVector(b.sum(10), var(10, 10, "ten"), var(11, 11, "eleven")).allDiff());
	assertEquals(2, a.getMin());
    }

    @Test
    public void wideVarsKeepEverySolution() throws FailException {
	// Large initial domains are cut down before solving, and z = x+y drops its 10 with holes
	// already in y.
	Var x = var(0, 606, "x");
	x.setMax(6);
	Var y = var(3, 609, "y");
	y.setMax(9);
	y.removeValue(5);
	y.removeValue(6);
	Var z = x.sum(y);
	z.removeValue(10);
	Set<String> expected = new TreeSet<String>();
	for (int i = 0; i <= 6; i++)
	    for (int j = 3; j <= 9; j++)
		if (j != 5 && j != 6 && i + j != 10)
		    expected.add(Solutions.values(i, j));
	assertEquals(expected, Solutions.of(x, y));
    }
}
