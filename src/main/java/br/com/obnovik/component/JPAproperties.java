/*
 * Declares property lookups: a single key, the backing file, the whole set, a schema value and a
 * string map.
 */
package br.com.obnovik.component;

import java.io.File;
import java.util.Map;
import java.util.Properties;

public interface JPAproperties {

    public abstract String getProperti(String key);

    public abstract File getPropertiesFile();

    public abstract Properties getProperties();

    public abstract String getPropertySchema();

    public abstract Map<String,String> getPersistenceProperties();

}
