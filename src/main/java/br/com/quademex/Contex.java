package br.com.quademex;

import java.io.File;

/**
 * Separate from br.com.quademex.interfaces.Contex, which is the type InitialContex actually
 * extends.
 */
public interface Contex {
	
	public File getPropertiesFile();
	
}
