/*
 * Data access for Cliente, passing its class to GenericDAO.
 */
package br.teste.pacote;

import br.com.quademex.hibernateTemplates.GenericDAO;

class ClienteDAO extends GenericDAO<Cliente> {

	public ClienteDAO(){
		
		super(Cliente.class);
		
	}
	
}
