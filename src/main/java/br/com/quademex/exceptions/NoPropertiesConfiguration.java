/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package br.com.quademex.exceptions;

public class NoPropertiesConfiguration extends Exception {

	private static final long serialVersionUID = 1L;

	public NoPropertiesConfiguration(String message) {
		super(message);
	}

}
