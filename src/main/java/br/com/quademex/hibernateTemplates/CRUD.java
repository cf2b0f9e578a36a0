/*
 * Package-private generic contract to list, save-or-update and delete entities.
 */
package br.com.quademex.hibernateTemplates;

import java.util.List;

interface CRUD<T>  {

	public List<T> listarTodos();
	public void salvarOuAtualizar(T entidade);
	public void deletar(T entidade);

}
