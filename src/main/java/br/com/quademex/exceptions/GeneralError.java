/*
 * A checked exception that carries only a message and no cause.
 */
package br.com.quademex.exceptions;

public class GeneralError extends Exception {

	private static final long serialVersionUID = 1L;

	public GeneralError(String message) {
		super(message);
	}

}
