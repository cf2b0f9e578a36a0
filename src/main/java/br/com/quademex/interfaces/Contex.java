package br.com.quademex.interfaces;

import java.util.List;

/**
 * Abstract base joining the session, property-loading, configuration and session-factory
 * contracts. Subclasses must also supply getAnnothedClass, which is filled by loadAnnotedClass.
 */
public abstract class Contex implements UserSessionProvides , SetProperties , ReturnsConfiguration , ReturnsSessionFactory {

	/*
	 * O(s) método(s) abaixo são implementado em 'InitialContex'. 
	 * 	1)	public Session getSession()
	 * 	2)	public Session getSession(String schema)
	 * 	3)	public SessionFactory getSessionFactory()
	 * 	4)	public SessionFactory getSessionFactory(String schema)
	 *  5)	public void loadAnnotedClass()
	 *  6)  public Configuration getConfiguration()
	 * */
	
	
	
	/**
	 * retorna o conjunto de classes de entidade anotadas do projeto
	 * deverá ser implementado retornando um atributo setado em loadAnnotedClass()
	 * 
	 * **/
	public  abstract List<Class> getAnnothedClass();
	
	

}
