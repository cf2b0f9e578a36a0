/*
 * Declares two loading steps: configuration properties first, then annotated classes.
 */
package br.com.quademex.interfaces;

public interface SetProperties {

	public void loadConfigProperties();
	
	public void loadAnnotedClass();
	
	
}
