/*
 * Builds one shared Hibernate context. On first access it reads configuration.properties from the
 * working directory into a string map. It then scans the application's class names for @Entity
 * classes under the package named by etex.package.persistent. Properties must load before the
 * scan, because the scan reads that key from the map. Every session, session factory and
 * Configuration request goes through one lazily created FactorySessions built from that map and
 * entity list. Loading stops with an Error when the package key is missing or no entity class is
 * found.
 */
package br.com.quademex;

import br.com.quademex.exceptions.GeneralError;
import br.com.quademex.exceptions.NoPropertiesConfiguration;
import br.com.quademex.interfaces.SetProperties;
import br.com.quademex.interfaces.UserSessionProvides;
import br.com.quademex.util.ScannerClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.persistence.Entity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class InitialContex extends br.com.quademex.interfaces.Contex implements SetProperties,UserSessionProvides {

	/**
	 * Holds the loaded key-value pairs; it is created in the constructor before any load, because
	 * loadConfigProperties reads the file into it.
	 */
	private EtexProperties configProperties;
	/**
	 * String copy of every property; it stays null until loadConfigProperties runs, and that null
	 * check makes loading happen once.
	 */
	private Map<String,String> mapProperties;
	/**
	 * Scanned class names as slash-separated paths ending in a six-character suffix, which
	 * loadAnnotedClass strips.
	 */
	private List<String> appClass;
	private List<Class> listAnnotedClass;
	/**
	 * Created on the first session, factory or Configuration request and reused afterwards.
	 */
	private FactorySessions factorySessions;
	/**
	 * The single shared instance handed out by getInstance.
	 */
	private static br.com.quademex.interfaces.Contex initialContex;

	
	/**
	 * Builds the instance on the first call, which loads properties and scans entities at that
	 * moment; later calls return the same object.
	 */
	public static br.com.quademex.interfaces.Contex getInstance(){

		if( initialContex == null ){
			initialContex = new InitialContex();
			return initialContex;
		}
		return InitialContex.initialContex;
	}
	
	
	private InitialContex() {
		// The Properties object must exist before startContext loads the file into it.
		this.setConfigProperties( new EtexProperties() );
		if( this.getAppClass() == null ){
			this.setAppClass(ScannerClass.getAllClassApp());
		}
		this.startContext();
	}

	private void startContext() {
		// Must run first, since loadAnnotedClass reads etex.package.persistent from the map.
		this.loadConfigProperties();
		this.loadAnnotedClass();
	}

	@Override
	public Session getSession(){
		// Each getter below builds FactorySessions on demand, so the first call to any of them
		// pays the setup cost and all share the result.
		if( this.getFactorySessions() == null ){
			this.setFactorySessions( new FactorySessions( this.getMapProperties(), this.getListAnnotedClass() ) );
		}
		return this.getFactorySessions().getSession();
	}

	@Override
	public Session getSession(String schema) {
		if( this.getFactorySessions() == null ){
			this.setFactorySessions( new FactorySessions( this.getMapProperties(), this.getListAnnotedClass() ) );
		}
		return this.getFactorySessions().getSession( schema );
	}


	@Override
	public SessionFactory getSessionFactory() {
		if( this.getFactorySessions() == null ){
			this.setFactorySessions( new FactorySessions( this.getMapProperties(), this.getListAnnotedClass() ) );
		}
		return this.getFactorySessions().getSessionFactory();
	}

	@Override
	public SessionFactory getSessionFactory(String schema) {
		if( this.getFactorySessions() == null ){
			this.setFactorySessions( new FactorySessions( this.getMapProperties(), this.getListAnnotedClass() ) );
		}
		return this.getFactorySessions().getSessionFactory( schema );
	}


	@Override
	public List<Class> getAnnothedClass() {
		return this.getListAnnotedClass();
	}
	
	
	@Override
	public Configuration getConfiguration() {
		if( this.getFactorySessions() == null ){
			this.setFactorySessions( new FactorySessions( this.getMapProperties(), this.getListAnnotedClass() ) );
		}
		return this.getFactorySessions().getConfiguration();
	}

	public File getPropertiesFile() {
		File file = null;
		try {
			// A relative name, resolved against the process working directory.
			file = new File("configuration.properties");
			if( !file.exists() ){
				throw new GeneralError("no exists file \"configuration.properties\" in ´project ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
	@Override
	public void loadConfigProperties() {
		
		// The map is set before reading, so a failed read leaves it empty and later calls do not
		// retry.
		if( this.getMapProperties() != null )
			return;
		this.setMapProperties( new HashMap<String, String>() );
		File file = this.getPropertiesFile();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			this.getConfigProperties().load( fileInputStream );
			Set<String> set = this.getConfigProperties().stringPropertyNames();
			// Copies each property name and its value into the plain string map.
			for(Iterator< String > i = set.iterator(); i.hasNext() ; ){
				final String key = i.next();
				this.getMapProperties().put(key , (String)this.getConfigProperties().get(key) );
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// Closes the stream whether or not loading succeeded.
			try {
				if( fileInputStream != null ){
					fileInputStream.close();
				}
				file = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadAnnotedClass() {
		// Runs once per instance.
		if( this.getListAnnotedClass() != null ){
			return;
		}
		this.setListAnnotedClass( new ArrayList<Class>() );
		// Package prefix that selects which scanned classes are considered, for example
		// br.teste.pacote.
		String pacote = this.getMapProperties().get("etex.package.persistent");
		// A missing package property aborts construction with an Error, as an empty result does.
		if( pacote == null ){
			try {
				throw new NoPropertiesConfiguration("no faund property \"etex.package.persistent\" in the file configuration.properties");
			} catch (NoPropertiesConfiguration e) {
				e.printStackTrace();
				throw new Error(e);
			}
		}
		for( String strClasse : this.getAppClass() ){
				// Trims surrounding spaces, drops the last six characters and turns slashes into
				// dots, so br/teste/pacote/Cliente.class becomes br.teste.pacote.Cliente.
				strClasse = strClasse.trim().substring(0 , strClasse.trim().length() -6 ).replace("/", ".");
			 	System.out.println( strClasse.length() + " " + pacote.length() );
				// Plain string prefix test; a name shorter than the package cannot match, so it is
				// skipped before the substring call.
				if( strClasse.length() >= pacote.length() ){
					if( strClasse.substring(0 , pacote.length() ).equals(pacote) ){
						try {
							// Loading a class this way runs its static initializers; a class that
							// throws an exception here is reported and skipped.
							Class<?> classe = Class.forName(strClasse);
							for (Annotation annotation : classe.getDeclaredAnnotations()) {
								// Only classes carrying @Entity directly are kept, because
								// getDeclaredAnnotations leaves out inherited annotations.
								if (annotation instanceof Entity) {
									this.getListAnnotedClass().add(classe);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		
		// A scan that finds no entities stops the context with an Error instead of building
		// sessions with none.
		if (this.getListAnnotedClass().size() == 0){
			throw new Error("Nenhuma classe de entidade encontrada");
		}
	}

	private void setConfigProperties(EtexProperties configProperties) {
		this.configProperties = configProperties;
	}

	public Properties getConfigProperties() {
		return configProperties;
	}
	

	public void setAppClass(List<String> appClass) {
		this.appClass = appClass;
	}

	public List<String> getAppClass() {
		return appClass;
	}

	public void setMapProperties(Map<String,String> mapProperties) {
		this.mapProperties = mapProperties;
	}

	public Map<String,String> getMapProperties() {
		return mapProperties;
	}

	public void setListAnnotedClass(List<Class> listAnnotedClass) {
		this.listAnnotedClass = listAnnotedClass;
	}

	public List<Class> getListAnnotedClass() {
		return listAnnotedClass;
	}

	public void setFactorySessions(FactorySessions factorySessions) {
		this.factorySessions = factorySessions;
	}

	public FactorySessions getFactorySessions() {
		return factorySessions;
	}

	/**
	 * Prints each entity class found, which exercises both property loading and the package scan.
	 */
	public static void main(String... args) {
		br.com.quademex.interfaces.Contex contex = InitialContex.getInstance();
		for ( Class classe : contex.getAnnothedClass() ) {
			System.out.println(classe);
		}
	}







}
