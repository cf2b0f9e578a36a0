package br.com.quademex.interfaces;

import org.hibernate.cfg.Configuration;

/**
 * InitialContex builds this Configuration lazily through FactorySessions on the first call.
 */
public interface ReturnsConfiguration {

	/** - retorna uma instância do tipo 'org.hibernate.cfg.Configuration' **/
	public Configuration getConfiguration();
}
