package COM.px.cnst;

/**
 * Base class for constraints. Each one owns a boolean variable that reifies it, and all
 * constraints share a single static propagation queue.
 */
public abstract class Constraint extends Goal 
{
	/**
	* Creates a new constraint.
	**/
        protected Constraint()
        {
  	   // Counts every constraint created, including the internal ones built by or(), and(), eq()
  	   // and similar methods.
  	   numct++;
        }

	/**
	* Creates a named constraint.
	* 
	* @param name the name of the constraint
	**/
        protected Constraint(String name)
        {
	   super(name);
	   numct++;
        }
    
	/**
	* Forces an <i>AValueAction</i> action when an action occurs on
	* this <i>Constraint</i>. The action is forced
	* regardless of the two <i>addAValueAction</i> preferences.
	* @param con the Constraint that receives an action if this <i>Constraint</i> is acted on
	**/
        public final void addValueAction(Constraint con)
        {
	   var.addValueAction(con);
        }
    
    
        public final void addTrueAction(Constraint con)
        {
	   // Value 1 of the reifying variable means the constraint holds, and 0 means it does not.
	   var.addValueAction(1, con);
        }
    
        public final void addFalseAction(Constraint con)
        {
	   var.addValueAction(0, con);
        }


	/**
	* Returns a boolean constraint that is not(this).
	* If you do not provide this method in a derived class,
	* <i>JSolver</i> will throw an exception
	* @see #not
	**/
    public Constraint not() throws JSolverException
    {
	   throw new JSolverException (this + 
				" does not have a not() method defined");
    }

	/**
	* Returns a boolean constraint that is this or con.
	* 
	* @param con Constraint to "or" with this.
	**/    
	public final Constraint or(Constraint con)
	{
		return(new OrOp(this, con));
	}

	/**
	* Returns a boolean constraint that is this and con.
	* 
	* @param con Constraint to "and" with this.
	**/    
	public final Constraint and(Constraint con)
	{
		return(new AndOp(this, con));
	}

	/**
	* Returns a Constraint that is this != con.
	* 
	* @param con Constraint to not equal with this.
	**/    
	public final Constraint neq(Constraint con)
	{
		return(new NotEqOp(this, con));
	}

	/**
	* Returns a Constraint that is this == con.
	* 
	* @param con Constraint to compare with this.
	**/    
	public final Constraint eq(Constraint con)
	{
		return(new EqOp(this, con));
	}

	/**
	* Returns a Constraint that is this => con.
	* @param con Constraint specified as argument 
	**/
	public final Constraint imply(Constraint con)
	{
		return(new ImplyOp(this, con));
	}

	/**
	* Posts not(this) or con to the <i>Solver</i>.
	 * 
	* @param con Constraint to imply.
	**/    

	public final void ifThen(Constraint con)
	{
		try
		{
			// Implication is posted as not(this) or con, so this works only for subclasses that
			// override not(). Otherwise not() throws.
			Solver.post(new OrOp(not(),con));
		}
		
		catch (FailException fex)
		{
			// A failure while posting here is reported as a JSolverException, not as a search
			// failure.
			throw new JSolverException(this + " ifThen() should not cause error");
		}
	}
                 
	
	
    /**
	* Posts the constraint.
	**/
	public abstract void post () throws FailException;

	/**
	* Propagates the constraint.
	**/
	public abstract void propagate () throws FailException;

	/**
	* @return boolean
	**/
	public abstract boolean isViolated();

        /**
        * @return boolean
 	**/
        public abstract boolean isSatisfied();

    
	/**
	* Not supported by default; throws an exception unless
	* a derived class overrides it.
	* @param con Constraint to condition this on
	**/
    public void metaPost(Constraint con) throws JSolverException
    {
	   throw new JSolverException (this + 
	   	" does not have a metaPost() method defined");
    }

    /**
    * Returns the name of the constraint followed by its stamp.
     *
    * @return String
    *
    * @see Object#toString
    */
        public String toString()
        {
	   StringBuffer str = new StringBuffer();

	   if (name != null)
	      str.append (name  + " /" + stamp);
	   else if (this == null)
	      str.append (name  + " /" + stamp);
	   else
	      str.append ("?cnst/" + stamp);

	   return str.toString();
        }

	/**
	* Returns whether the boolean variable of the constraint is bound.
	* @return boolean True if the variable is bound.
	**/
        final boolean isBound()
        {
	   return var.cbound;
        }

	/**
	* Returns whether the constraint is in domain.
	* @return boolean True if constraint is in domain.
	**/
        final boolean isInDomain(int i)
        {
	   return var.cdomain.isInDomain(i);
        }


	/**
	* Returns the boolean variable that maps to the constraint
	* for reification.
	* @return Var
	**/
        final Var getVar() throws NullVarException
        {
		if (var == null)
    	{
        	throw new NullVarException (this);
    	}
	   return var;
        }
    
	/**
	* Returns whether the constraint is already posted to the
	* <i>Solver</i>. A constraint has previously
	* been posted to the solver by calling method post().
	* @return boolean True if constraint has previously beenposted.
	**/
	public final boolean isPosted()

	{
		return posted;
	}


	/**
 	* Returns true unless the constraint is known to be false,
	* i.e. its boolean variable is bound to 0.
	*
	* @return boolean
	**/
	public final boolean isTrue()
	{
	   // An unbound variable counts as true, so this is not the negation of isSatisfied().
	   return (!var.cbound ||  var.cmin != 0);
	}

	/** Returns true if the constraint is known to be false
	* (regardless of the values of any variables involved
	* in the constraint)
	* @return boolean	true - known to be false; false otherwise.
	**/
	public final boolean isFalse()
	{
	   return (var.cbound && var.cmin == 0);
	}
    
        final boolean isDomainFalse()
        {
	   return var.isFalse();
        }

        final boolean isDomainNotFalse()
        {
	   return (!isDomainFalse());
        }

	/**
	* Post the constraint to the Solver. 
	**/
        final void postInternal() throws FailException
        {
	   if (Solver.tracing)
	      System.out.println ("  posting " + this);

	   // The flag is set before post() runs, so execute() will not post this constraint a second
	   // time, even if post() fails.
	   posted = true;

	   post();
        }
    
	/**
	* Propagate the constraint to the Solver. 
	* Check the existence of a solution and update the queue.
	**/
        final void propagateInternal(Var var /* trigger var */) throws FailException
        {
          // Records which variable caused this propagation so propagate() can read it. It is
          // cleared on both exit paths.
          _trigger = var;

	   if (isViolated())
	   {
	      if (Solver.tracing)
	   	System.out.println ("constraint: " + this + " is violated");

	       // Marks the constraint false and empties the queue before failing, so no stale
	       // constraints survive into the next attempt.
	       setFalse();

               _trigger = null;
	       restoreAll();
	       Solver.fail(this);
	   }
	   else if (isSatisfied())
	   {
	      if (Solver.tracing)
	   	System.out.println ("constraint: " + this + " is satisfied");
	       setTrue();
	   }
    
	   // The same constraint is never queued twice.
	   if (queue.indexOf(this) < 0)
	   {
    	  if (Solver.tracing)
	      System.out.println ("  add " + this + " to queue");

	      queue.enqueue(this);
    	  }
 	  
    	 // Only the outermost call drains the queue. A call made while another constraint is
    	 // propagating just leaves its work queued.
    	 if (active == null)
	      Constraint.processQueue();
    
    	 _trigger = null;
    }

    /**
     * Propagates the constraint without a trigger variable.
     */
    final void propagateInternal() throws FailException
    {
      this.propagateInternal(null);
    }
    
	/**
	* Propagate the constraint
	* @exception FailException  if queue is violated
	**/
        final static void processQueue() throws FailException
        {
	   final boolean dbg = Solver.debugging;

	   if (dbg)
	   {
	      if (queue.isEmpty())
	         System.out.println ("  no constraints to propagation");
	      else  if (active != null)
	         System.out.println ("  suspend propagation until " + active + " finishes");
	   }
    
	   // At most one constraint propagates at a time. The loop takes the rest of the queue one
	   // constraint after another.
	   while (! queue.isEmpty()&& active == null)
    	   {
	      active = (Constraint) queue.dequeue();
    	      // Cleared on dequeue, so the constraint can be queued again during its own or later
    	      // propagation.
    	      active.queued=false;
	      try
	      {
	        if (Solver.tracing)
		    System.out.println ("  propagating " + active + " " + active.event);
	        numprop++;
		active.propagate();
		// Cleared so the next pass of the loop is allowed to dequeue the next constraint.
		active = null;
	      }
	      catch (FailException fe)
	      {
		// The rest of the queue belongs to the failed propagation, so it is dropped.
		restoreAll();
		throw fe;
	      }
	      finally
	      {
		// Also cleared when propagate() throws, so a failure does not block all later queue
		// processing.
		active = null;
	      }
    	}
       }

    /**
     * Adds the constraint to the queue without a trigger variable.
     */
    void addToQueue() throws FailException
    {
      this.addToQueue(null, Solver.allEvent);
    }

	void addToQueue(Var v, int e) throws FailException
	{
		// A constraint undone by backtracking no longer acts.
		if (!posted)
			return;
		final boolean dbg = Solver.debugging;
		// Whatever event is passed in, the stored event is always allEvent.
		event = Solver.allEvent;	/* the given event is ignored */

		if (isViolated())
		{
	 		if (dbg)
	   			System.out.println ("constraint: " + this + " is violated");
	 		setFalse();
	 		restoreAll();
	 		Solver.fail(this);
		}
    
		if (queue.indexOf(this) < 0)
		{
	 		if (dbg)
	 			System.out.println ("  adding constraint: " + this);

	 		queue.enqueue(this);
	 		// Set together with the enqueue and cleared again by processQueue().
	 		queued=true;
		}
	}
	/**
	 * Drops all pending propagation. Used before a failure so leftover work is not carried over.
	 */
	static final void restoreAll()
	{
		active = null;
       		queue.removeAllElements();
	}

	
	/**
	* First post the constraint to the <i>Solver</i>. Then
	* add it to the constraint queue, failing if the
	* constraint is violated, and process the queue.
	* 
	* @return Goal True
	* @exception FailException if the post is unsuccessful.
	* @exception NullVarVectorException if null Var vector.
	**/
        public final Goal execute() throws FailException, NullVarVectorException
        {
	   // Already posted constraints are skipped, so executing the same goal twice has no further
	   // effect.
	   if (!posted)
	   {
	      postInternal();
	      addToQueue();
	      if (active == null)
	         Constraint.processQueue();
	   }
	   return Goal.True();
        }


        public final void executeDemon()
        {
            return;
        }

    /**
     * Backtracking past the constraint unposts it, so it can be posted again.
     */
        void undo()
        {
           super.undo();
           posted = false;
        }

    /**
     * Sets the variable of this constraint to true.
     */
        final void setTrue() throws FailException
        {
	   var.setTrue();
        }
        
	final void setTrue(Constraint con) throws FailException
	{
		var.setTrue(con);
	}


   /**
     * Sets the variable of this constraint to false.
     */
        final void setFalse() throws FailException
        {
	   var.setFalse();
        }
    
        
	final void setFalse(Constraint con) throws FailException
	{
		var.setFalse(con);
	}

	/** 
	 * Returns the number of constraints created.
	 */
        final static int getNumOfInstances()
        {
	  return numct;
        }
    
        boolean queued = false;
        boolean posted = false;
        /**
         * Every constraint gets its own reifying variable at construction time.
         */
        final BoolVar var = new BoolVar(this);

	private static final PxQueue queue = new PxQueue();
	static int numct = 0;
        static int numprop = 0;
	static Constraint          active  = null;

	Var	_trigger;
	int	event;

    
}
