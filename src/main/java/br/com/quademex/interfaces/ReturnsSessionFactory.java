/*
 * Declares Hibernate SessionFactory access, either default or for a named schema.
 */
package br.com.quademex.interfaces;

import org.hibernate.SessionFactory;

public interface ReturnsSessionFactory {
	
	public SessionFactory getSessionFactory();
	
	public SessionFactory getSessionFactory(String schema);


}
