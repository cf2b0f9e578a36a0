/*
 * Lists, saves or updates, and deletes one entity class through sessions from InitialContex's
 * default schema. Reads run without a transaction. Writes pass their action to executarTransacao,
 * which wraps it in one transaction.
 */
package br.com.quademex.hibernateTemplates;

import java.util.List;
import java.util.function.Consumer;

import br.com.quademex.InitialContex;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * CRUD for the entity class given to the constructor, through the default sessions of
 * InitialContex. Each call opens its own session and closes it.
 */
public class GenericDAO<T> implements CRUD<T> {

	private Class<T> classe;

	public GenericDAO(Class<T> classe) {
		this.classe = classe;
	}

	@Override
	public List<T> listarTodos() {
		Session session = InitialContex.getInstance().getSession();
		try {
			// The HQL names the fully qualified class, e.g. "from br.teste.pacote.Cliente", and
			// Hibernate resolves that to the entity.
			return session.createQuery( "from " + this.classe.getName(), this.classe ).list();
		} finally {
			session.close();
		}
	}

	@Override
	public void salvarOuAtualizar(T entidade) {
		this.executarTransacao( session -> session.saveOrUpdate( entidade ) );
	}

	@Override
	public void deletar(T entidade) {
		this.executarTransacao( session -> session.delete( entidade ) );
	}

	// Commits the change, or rolls it back when it fails.
	private void executarTransacao(Consumer<Session> acao) {
		Session session = InitialContex.getInstance().getSession();
		Transaction transaction = session.beginTransaction();
		try {
			acao.accept( session );
			transaction.commit();
		} catch (RuntimeException e) {
			transaction.rollback();
			// Rethrowing after the rollback lets the caller see the original failure. Consumer
			// declares no checked exceptions, so only runtime ones can arise here.
			throw e;
		} finally {
			session.close();
		}
	}

}
