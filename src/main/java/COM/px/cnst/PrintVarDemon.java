/*
 * Demon that prints its variable's string form to standard output when executed.
 */
package COM.px.cnst;

public class PrintVarDemon extends Demon {
	private Var var;

	public PrintVarDemon(Var var) {
		this.var = var;
	}

	public void executeDemon() {
		System.out.println(var);
	}
}
