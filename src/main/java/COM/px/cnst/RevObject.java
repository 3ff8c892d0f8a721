package COM.px.cnst;

/** Revocable Object
    This class implements revocable objects.  Any operation that needs
    to be revocable should extend this class.  Any number of fields
    may be made revocable.  For our purposes here, a revocable field
    is one that reverts back to a previous value after a number of
    back track moves.

    Each object keeps a chain of newer versions through next, and
    versions dropped by a backtrack are kept in old so they can be
    reused instead of cloned again.
*/
abstract class RevObject implements Cloneable {
    RevObject() { stamp=Solver.stamp; }
    RevObject(boolean trackP) {
        stamp=Solver.stamp;
        if (trackP) store.addElement(this);
    }

    /** Return the next version of this object.
     * Next can either come from the recycled chain or from a new
     * memberwise clone of the current version.
     * @return the new version, stamped with Solver.stamp
     */
    RevObject getNext() {
        // Reuses the head of the recycled chain and moves old along to its successor, avoiding a
        // clone.
        if (this.old!=null) {
            // we have a recycled entry
            this.next = this.old;
            this.next.old=this.old.next;
            this.old=null;
            // fix recycled chain
            this.next.next = null;
            this.next.stamp = Solver.stamp;
            recycleAction();
        } else {
            // we have to create a new version of the object.
            try { this.next = (RevObject)getCurrent().clone(); }
            catch (CloneNotSupportedException e) {
                throw new RuntimeException("getNext should not throw exception");
            }
            this.next.stamp=Solver.stamp;
            newAction();
        }
        return this.next;
    }

    /** Return the current version of this object.  The current version
        is the end of the chain of memberwise clones.*/
    RevObject getCurrent() {
        // Recursive, so very long chains cost stack depth on every read.
        return next!=null?next.getCurrent():this;
    }

    void revertAction() { }

    void recycleAction() { }

    /** Action taken when a new member is created.
        This method is intended to be overriden for subclasses of
        RevObjects.
    */
    void newAction() { }

    /** Drop all versions stamped after the barrier. */
    final void restore(int backtrackBarrier) {
        // Walks forward while versions are not newer than the barrier; the first version past it
        // and everything after are dropped.
        if (next!=null && next.stamp<=backtrackBarrier) next.restore(backtrackBarrier);
        else {
            if (next!=null) recycle(next);
            next=null;
            revertAction();
        }
    }

    /** Restore all tracked objects up to the barrier. */
    static final void restoreUpTo(int backtrackBarrier) {
        for (int i=0;i<store.size();i++)
            ((RevObject)store.elementAt(i)).restore(backtrackBarrier);
    }

    /**
     * Only one recycled chain may be held at a time.
     */
    private final void recycle(RevObject toRecycle) {
        if (this.old!=null)
            throw new RuntimeException("recycle chain is inconsistent "+this);
        this.old = toRecycle;
        this.old.toggleOld();
    }

    /**
     * Turns a dropped chain's own recycled links back into next links so the whole chain can be
     * reused in order.
     */
    private final void toggleOld() {
        if (old!=null) {
            this.next = old;
            old=null;
        } else if (next!=null) {
            next.toggleOld();
        }
    }
    // structure
    private RevObject old = null;
    RevObject next = null;
    int stamp;
    // keep track of all objects that evolve back in time.
    // never recycled.
    static final PxVector store = new PxVector(1000);
}
