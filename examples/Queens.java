/*
 * Places N queens on an N-by-N board, one variable per column. The board size comes from the first
 * argument, or 8 if there is none. It prints the first solution, then counts the rest with
 * nextSolution and prints the search statistics.
 */
import COM.px.cnst.*;

/** N queens: one variable per column holding the row of its queen. */
public class Queens extends JSolver {

    public static void main(String[] args) throws FailException {
	int n = args.length > 0 ? Integer.parseInt(args[0]) : 8;
	Var[] q = new Var[n];
	Var[] up = new Var[n];
	Var[] down = new Var[n];
	for (int i = 0; i < n; i++) {
	    q[i] = var(1, n, "q" + i);
	    // Two queens share a diagonal exactly when their q[i]+i or their q[i]-i values are equal,
	    // so posting allDiff over up and over down rules out diagonal attacks.
	    up[i] = q[i].sum(i);
	    down[i] = q[i].diff(i);
	}
	post(varVector(q).allDiff());
	post(varVector(up).allDiff());
	post(varVector(down).allDiff());

	if (!solve(generate(q))) {
	    System.out.println("no solution");
	    return;
	}
	System.out.println("first solution: " + varVector(q));
	int count = 1;
	while (nextSolution())
	    count++;
	System.out.println(count + " solutions for " + n + " queens");
	printStatistics();
    }
}
