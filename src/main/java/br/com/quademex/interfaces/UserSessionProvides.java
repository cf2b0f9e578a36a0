/*
 * Declares Hibernate Session access, either default or for a named schema.
 */
package br.com.quademex.interfaces;

import org.hibernate.Session;

public interface UserSessionProvides {

	public Session getSession();
	
	public Session getSession(String schema);
	
	
	
}
