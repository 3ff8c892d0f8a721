/*
 * Unchecked exception; the object forms append the object's toString after any given string.
 */
package COM.px.cnst;

class NoSolutionException extends RuntimeException {
	NoSolutionException() {
		super();
	}

	NoSolutionException(String s) {
		super(s);
	}

	NoSolutionException(Object o) {
		super(o.toString());
	}

	NoSolutionException(String s, Object o) {
		super(s + o.toString());
	}
}
