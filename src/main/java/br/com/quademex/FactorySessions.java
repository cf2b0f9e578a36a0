/*
 * Turns a map of Hibernate settings and a list of entity classes into session factories and
 * sessions. The constructor builds the default Configuration at once, but factories are built
 * lazily. The default factory is built on the first getSessionFactory() call. Each schema's
 * factory is built on the first call that names that schema and is then kept in a map. Every
 * getSession call opens a new Session, which the caller must close.
 */
package br.com.quademex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Builds the Hibernate Configuration from the properties map and the entity classes. The default
 * SessionFactory and one SessionFactory for each schema are built once, on their first call.
 */
public class FactorySessions {

	private Map<String,String> mapProperties;
	private List<Class> listAnnotedClass;
	private Configuration configuration;
	private SessionFactory sessionFactory;
	private Map<String,SessionFactory> sessionFactoriesSchema = new HashMap<String, SessionFactory>();

	public FactorySessions(Map<String,String> mapProperties, List<Class> listAnnotedClass) {
		this.mapProperties = mapProperties;
		this.listAnnotedClass = listAnnotedClass;
		// A null schema leaves the default-schema setting unset. The default configuration then
		// uses only what the properties map says.
		this.configuration = this.createConfiguration( null );
	}

	// With a schema, that schema is Hibernate's default schema for the tables of the entities.
	private Configuration createConfiguration(String schema) {
		Configuration configuration = new Configuration();
		// The map is copied before the schema is set, so a schema argument overrides any
		// default-schema key in the map.
		for( Map.Entry<String,String> property : this.mapProperties.entrySet() ){
			configuration.setProperty( property.getKey(), property.getValue() );
		}
		if( schema != null ){
			configuration.setProperty( AvailableSettings.DEFAULT_SCHEMA, schema );
		}
		for( Class classe : this.listAnnotedClass ){
			configuration.addAnnotatedClass( classe );
		}
		return configuration;
	}

	public Configuration getConfiguration() {
		return this.configuration;
	}

	public SessionFactory getSessionFactory() {
		if( this.sessionFactory == null ){
			this.sessionFactory = this.getConfiguration().buildSessionFactory();
		}
		return this.sessionFactory;
	}

	public SessionFactory getSessionFactory(String schema) {
		// Each schema gets its own Configuration and factory, so "outro" and the default never
		// share one. A second call with the same name returns the cached factory.
		return this.sessionFactoriesSchema.computeIfAbsent( schema, s -> this.createConfiguration( s ).buildSessionFactory() );
	}

	public Session getSession() {
		return this.getSessionFactory().openSession();
	}

	public Session getSession(String schema) {
		return this.getSessionFactory( schema ).openSession();
	}

}
