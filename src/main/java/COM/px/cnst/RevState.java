/*
 * Versioned snapshot of a State's stacks for backtracking: each version owns a goal stack vector
 * and records saved sizes for the undo, and, or stacks. newRevState gets a new version through
 * getNext, whose newAction or recycleAction gives it a copy of the live goal stack; updateCache
 * then makes that copy the State's goal stack. On restore, revertAction on the surviving version
 * puts its goal stack back and cuts the other three stacks to the saved sizes.
 */
package COM.px.cnst;

import java.util.Vector;

final class RevState extends RevObject implements Cloneable {

    RevState(State state) {
        super(true);
        this.state = state;
        updateCache();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[/"+this.stamp+"\n");
        buf.append("  goal:"+this.goalStack);
        buf.append("\n  undo:"+vectorToString(this.state.undoStack,this.undoStackSize));
        buf.append("\n  and:"+vectorToString(this.state.andStack,this.andStackSize));
        buf.append("\n  or:"+vectorToString(this.state.orStack,this.orStackSize));
        buf.append("]");
        return buf.toString();
    }
    /**
     * Assigns the reference, not a copy, so edits through state.goalStack change this version's
     * vector.
     */
    private final void updateCache() {
        this.state.goalStack = this.goalStack;
    }

    /**
     * Prints only the first currentSize elements, for example [a,b] when currentSize is 2.
     */
    String vectorToString(Vector vector, int currentSize) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i=0;i<currentSize-1;i++)
            buffer.append(vector.elementAt(i)+",");
        if (currentSize>0)
            buffer.append(vector.elementAt(currentSize-1));
        buffer.append("]");
        return buffer.toString();
    }

    final RevState getCurrentRevState() {
        return (RevState)getCurrent();
    }

    final RevState newRevState(State state) {
        RevState next = (RevState)getNext();
        next.updateCache();
        return next;
    }

    final void revertAction() {
        updateCache();
        state.undoStack.setSize(undoStackSize);
        state.andStack.setSize(andStackSize);
        state.orStack.setSize(orStackSize);
    }

    final void recycleAction() {
        ((RevState)next).goalStack = (Vector)state.goalStack.clone();
    }

    final void newAction() {
        ((RevState)next).goalStack = (Vector)state.goalStack.clone();
    }

    // shared with state.goalStack through updateCache
    Vector goalStack = new Vector();
    int undoStackSize=0;
    int andStackSize=0;
    int orStackSize=0;
    private State state;
}
