package COM.px.cnst;

/**
 * A goal that runs its work immediately instead of entering the constraint queue.
 */
public abstract class Demon extends Goal
{

	public Demon() 
	{
	   super();
  	}

	/**
	* Creates a named demon.
	* 
	* @param name the name of the demon
	**/
	public Demon(String name)
	{
	   super (name);
	}
   
	/**
	* Call the executeDemon implementation for the demon.
	* 
	* @return Goal Goal.True()
	**/
        public final Goal execute() throws FailException
        {
	   executeDemon();
	   return Goal.True();
        }

	public abstract void executeDemon() throws FailException;


    /**
     * Runs the demon immediately instead of queueing it.
     */
    void addToQueue() throws FailException
    {
	   // Demons are never queued. Asking to queue one runs it right away, and any FailException
	   // passes straight to the caller.
	   executeDemon();
    }

	void addToQueue(Var v, int e) throws FailException
	{
		executeDemon();
	}
   
}
