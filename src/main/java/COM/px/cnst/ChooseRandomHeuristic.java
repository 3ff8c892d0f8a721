/*
 * Picks a random unbound variable index: first up to 31 random probes into the vector, then, if
 * all of them hit bound variables, a uniform draw among the collected unbound indices, with -1
 * when none remain.
 */
package COM.px.cnst;

import java.util.Random;
import java.util.Vector;

public final class ChooseRandomHeuristic extends ChooseVarHeuristic {
    public ChooseRandomHeuristic() {
    }

    public int chooseVariable(VarVector vars) {
        Var v = null;
        int vsize = vars.size();
        int timeout = 0;
        // a few random tries before collecting all unbound variables
        while (vsize > 0) {
            // The check runs before incrementing, so timeouts 0 through 30 each allow one probe
            // and the 32nd check breaks out.
            if (timeout++ > 30)
                break;
            // The remainder keeps the sign of nextInt, so abs maps it into 0..vsize-1; e.g. -7 % 3
            // is -1, giving index 1.
            int rd = Math.abs(rand.nextInt() % vsize);
            v = vars.elementAt(rd);
            if (!v.cbound)
                return rd;
        }
        Vector randVector = new Vector();
        for (int i = 0; i < vars.size(); i++) {
            v = vars.elementAt(i);
            if (!v.cbound) {
                randVector.addElement(new Integer(i));
            }
        }
        // there is no solution
        if (randVector.size() == 0)
            return -1;

        // there is only one solution
        if (randVector.size() == 1) {
            Integer x = (Integer) randVector.elementAt(0);
            if (x == null)
                throw new JSolverException(x + " not expected in ChooseRandomHeuristic");
            else
                return (x.intValue()); // minimum is 0
        }

        // there is more than one solution
        int rd = Math.abs(rand.nextInt() % randVector.size());
        Integer x = (Integer) randVector.elementAt(rd);
        if (x == null)
            throw new JSolverException(x + " not expected in ChooseRandomHeuristic");
        else
            return (x.intValue()); // minimum is 0
    }

    private void initRandVector(VarVector vars) {
        randVector = new Vector();
        int ssize = vars.size() - 1;
        int treated = 0;
        while (treated != ssize) {
            int rd = Math.abs(rand.nextInt()) % ssize;
        }
    }

    Random rand = new Random();
    Vector randVector = null;
}
