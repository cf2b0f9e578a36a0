/*
 * Tests InitialContex against a running PostgreSQL database. The listing test captures standard
 * output in-process. The error-path test starts a separate JVM through executar, using a temporary
 * working directory where the test removes or writes the configuration file. The session test
 * compares the default factory with a per-schema factory and checks that a row saved in one schema
 * is not visible from the other. executar is public so that other test classes reuse it.
 */
package br.com.quademex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import br.com.quademex.interfaces.Contex;
import br.teste.pacote.Cliente;

import org.hibernate.Session;
import org.junit.Test;

public class InitialContexTest {

	@Test
	public void mainListaSoAsEntidadesDoPacote() {
		PrintStream out = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// Autoflush sends everything printed to the buffer. Restoring the stream in finally keeps
		// later tests printing to the console even if main throws.
		System.setOut( new PrintStream( saida, true ) );
		try {
			InitialContex.main();
		} finally {
			System.setOut( out );
		}
		assertTrue( saida.toString().contains( "class br.teste.pacote.Cliente" ) );
		// Classes of the same package that are not entities must not appear in the listing.
		assertFalse( saida.toString().contains( "br.teste.pacote.Main" ) );
		assertFalse( saida.toString().contains( "br.teste.pacote.ClienteDAO" ) );
	}

	@Test
	public void semArquivoOuSemEntidadesTerminaComErro() throws Exception {
		// The new empty directory has no configuration.properties, and the child JVM runs in it,
		// so it finds no file.
		File diretorio = Files.createTempDirectory( "sem-configuracao" ).toFile();
		String saida = executar( diretorio, "br.com.quademex.InitialContex", 1 );
		// The messages are matched as literal text, so any change to their wording in
		// InitialContex breaks this test.
		assertTrue( saida, saida.contains( "no exists file \"configuration.properties\"" ) );
		assertTrue( saida, saida.contains( "no faund property \"etex.package.persistent\"" ) );
		assertFalse( saida, saida.contains( "class br.teste.pacote.Cliente" ) );

		// That package holds only exception classes and none is an entity. The property is found,
		// but the entity search comes up empty.
		Files.write( new File( diretorio, "configuration.properties" ).toPath(), "etex.package.persistent=br.com.quademex.exceptions".getBytes() );
		saida = executar( diretorio, "br.com.quademex.InitialContex", 1 );
		assertTrue( saida, saida.contains( "Nenhuma classe de entidade encontrada" ) );
	}

	@Test
	public void sessoesFabricasEConfiguracaoPorPadraoEPorSchema() {
		Contex contex = InitialContex.getInstance();
		// The schema must exist before its factory is built, for hbm2ddl to make the table in it.
		Session session = contex.getSession();
		session.beginTransaction();
		session.createNativeQuery( "create schema if not exists outro" ).executeUpdate();
		session.getTransaction().commit();
		session.close();

		// Requires the default configuration to point at this local database.
		assertEquals( "jdbc:postgresql://localhost:5432/backend", contex.getConfiguration().getProperty( "hibernate.connection.url" ) );
		// Two calls returning the same object show that the factory is built only once.
		assertSame( contex.getSessionFactory(), contex.getSessionFactory() );
		assertSame( contex.getSessionFactory( "outro" ), contex.getSessionFactory( "outro" ) );
		assertNotSame( contex.getSessionFactory(), contex.getSessionFactory( "outro" ) );

		// nanoTime makes the name unique, so rows left by earlier runs do not affect the counts.
		String nome = "schema outro " + System.nanoTime();
		Cliente cliente = new Cliente();
		cliente.setNome( nome );
		session = contex.getSession( "outro" );
		session.beginTransaction();
		session.saveOrUpdate( cliente );
		session.getTransaction().commit();
		session.close();

		assertEquals( 1L, contar( contex.getSession( "outro" ), nome ) );
		// A count of 1 in outro and 0 by default shows that each factory writes to its own schema.
		assertEquals( 0L, contar( contex.getSession(), nome ) );
	}

	private static long contar(Session session, String nome) {
		try {
			return session.createQuery( "select count(c) from Cliente c where c.nome = :nome", Long.class ).setParameter( "nome", nome ).uniqueResult();
		} finally {
			session.close();
		}
	}

	/** Runs the class in its own JVM in that directory, which must end by itself with that code. */
	public static String executar(File diretorio, String classe, int codigo) throws Exception {
		File saida = File.createTempFile( "saida", ".txt" );
		// Using java.home and the tests' class path runs the class with the same JVM and classes.
		// Merging stderr into the file puts error messages in the returned text.
		Process processo = new ProcessBuilder( Paths.get( System.getProperty( "java.home" ), "bin", "java" ).toString(), "-cp", System.getProperty( "java.class.path" ), classe )
			.directory( diretorio ).redirectErrorStream( true ).redirectOutput( saida ).start();
		// waitFor returns false once 120 seconds pass, so a process that never ends fails the test
		// instead of hanging the build.
		assertTrue( classe + " did not end by itself", processo.waitFor( 120, TimeUnit.SECONDS ) );
		String texto = new String( Files.readAllBytes( saida.toPath() ) );
		// Passing the output as the assertion message shows it whenever the exit code differs.
		assertEquals( texto, codigo, processo.exitValue() );
		return texto;
	}

}
