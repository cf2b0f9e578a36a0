/*
 * Exercises ClienteDAO end to end against the database. It saves two clients, edits one, deletes
 * the other, and checks the list after each step.
 */
package br.teste.pacote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ClienteDAOTest {

	@Test
	public void salvaEditaListaEDeleta() {
		ClienteDAO dao = new ClienteDAO();
		Cliente primeiro = new Cliente();
		primeiro.setNome( "Primeiro" );
		dao.salvarOuAtualizar( primeiro );
		Cliente segundo = new Cliente();
		segundo.setNome( "Segundo" );
		dao.salvarOuAtualizar( segundo );
		// The table may hold rows from earlier runs, so later sizes are compared with this
		// baseline and not with fixed numbers.
		int total = dao.listarTodos().size();

		segundo.setNome( "Segundo editado" );
		// segundo already has an id from its first save, so saveOrUpdate updates the row instead
		// of inserting one, and the size must stay the same.
		dao.salvarOuAtualizar( segundo );
		List<Cliente> clientes = dao.listarTodos();
		assertEquals( total, clientes.size() );
		assertTrue( clientes.stream().anyMatch( c -> c.getId().equals( primeiro.getId() ) ) );
		assertEquals( "Segundo editado", clientes.stream().filter( c -> c.getId().equals( segundo.getId() ) ).findFirst().get().getNome() );

		dao.deletar( primeiro );
		clientes = dao.listarTodos();
		assertEquals( total - 1, clientes.size() );
		assertFalse( clientes.stream().anyMatch( c -> c.getId().equals( primeiro.getId() ) ) );
	}

}
