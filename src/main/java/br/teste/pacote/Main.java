/*
 * Saves one sample Cliente through a session for the public schema, inside a transaction.
 */
package br.teste.pacote;

import br.com.quademex.InitialContex;
import br.com.quademex.interfaces.Contex;

import org.hibernate.Session;

class Main {

	public static void main(String[] args) {

		Contex contex = InitialContex.getInstance();
		Session session = contex.getSession( "public" );
		
		Cliente cliente = new Cliente();
		cliente.setNome("Carlos Alberto Mendes");
		cliente.setCpf("1111");
		cliente.setIdade(24l);
		
		session.beginTransaction();
		try {
			
			session.saveOrUpdate( cliente );
			
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			// Undoes the save on any runtime failure, then rethrows so the caller sees it.
			session.getTransaction().rollback();
			throw e;
		} finally {
			// Runs on both success and failure.
			session.close();
		}
	}
}
