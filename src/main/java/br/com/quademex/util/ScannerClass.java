/*
 * Finds the application's compiled classes by walking each class path root that the context class
 * loader reports, and returns their resource-style paths.
 */
package br.com.quademex.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

public class ScannerClass {

	/**
	 * Lists every ".class" file under the class directories of the application's class path,
	 * relative to its directory and with "/" separators ("br/teste/pacote/Cliente.class").
	 * Library jars are not directories, so they are left out.
	 */
	public static List<String> getAllClassApp() {
		List<String> classes = new ArrayList<String>();
		try {
			// Asking for the empty resource name yields the class path roots themselves.
			Enumeration<URL> raizes = Thread.currentThread().getContextClassLoader().getResources("");
			while( raizes.hasMoreElements() ){
				URL raiz = raizes.nextElement();
				// A root with any other protocol, such as jar:, cannot be turned into a Path here,
				// so it is skipped.
				if( !"file".equals( raiz.getProtocol() ) ){
					continue;
				}
				final Path diretorio = Paths.get( raiz.toURI() );
				try ( Stream<Path> arquivos = Files.walk( diretorio ) ) {
					arquivos.filter( arquivo -> arquivo.toString().endsWith(".class") )
						.forEach( arquivo -> classes.add( diretorio.relativize( arquivo ).toString().replace( File.separatorChar, '/' ) ) );
				}
			}
		} catch (IOException | URISyntaxException e) {
			// On failure the error is printed and the classes found so far are returned, which may
			// be an empty list.
			e.printStackTrace();
		}
		return classes;
	}

}
