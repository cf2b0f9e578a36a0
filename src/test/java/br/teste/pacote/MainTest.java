/*
 * Checks that Main, run in its own JVM from the project directory, exits with code 0 and adds
 * exactly one matching client to the "public" schema.
 */
package br.teste.pacote;

import static org.junit.Assert.assertEquals;

import java.io.File;

import br.com.quademex.InitialContex;
import br.com.quademex.InitialContexTest;

import org.hibernate.Session;
import org.junit.Test;

public class MainTest {

	@Test
	public void mainSalvaOClienteNoSchemaPublicETermina() throws Exception {
		// Comparing before and after, instead of expecting exactly 1, tolerates matching rows left
		// by earlier runs.
		long antes = contarClientesDoMain();
		InitialContexTest.executar( new File( "." ), "br.teste.pacote.Main", 0 );
		assertEquals( antes + 1, contarClientesDoMain() );
	}

	private static long contarClientesDoMain() {
		// The count goes through the "public" schema factory, so only rows in that schema are
		// counted.
		Session session = InitialContex.getInstance().getSession( "public" );
		try {
			return session.createQuery( "select count(c) from Cliente c where c.nome = :nome and c.cpf = :cpf and c.idade = :idade", Long.class )
				.setParameter( "nome", "Carlos Alberto Mendes" ).setParameter( "cpf", "1111" ).setParameter( "idade", 24L ).uniqueResult();
		} finally {
			session.close();
		}
	}

}
