/*
 * Declares access to entity names, persistence XML text and JPA EntityManagerFactory objects,
 * either existing or newly created, optionally for a named persistence unit.
 */
package br.com.obnovik.component;

import java.util.List;

import javax.persistence.EntityManagerFactory;

public interface Configuration {

    public abstract List<String> getEntities();

    public abstract String getStringXMLPersistence();

    public abstract javax.persistence.EntityManagerFactory getEntityManagerFactory();

    public abstract javax.persistence.EntityManagerFactory createEntityManagerFactory();

    public abstract javax.persistence.EntityManagerFactory createEntityManagerFactory(String nomePersistence);

}
