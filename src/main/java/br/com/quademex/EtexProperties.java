/*
 * A Properties subclass that adds no members, so it behaves exactly like Properties.
 */
package br.com.quademex;

import java.util.Properties;

/**
 * The Properties that InitialContex loads "configuration.properties" into.
 */
public class EtexProperties extends Properties {

	private static final long serialVersionUID = 1L;

}
