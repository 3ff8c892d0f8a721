/*
 * Demon that prints its variable vector's string form to standard output when executed.
 */
package COM.px.cnst;

public class PrintVarVectorDemon extends Demon {
	private VarVector vars;

	public PrintVarVectorDemon(VarVector vars) {
		this.vars = vars;
	}

	public void executeDemon() {
		System.out.println(vars);
	}
}
