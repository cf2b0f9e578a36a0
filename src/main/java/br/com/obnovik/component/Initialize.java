/*
 * Declares one no-argument initialization step for implementers to run.
 */
package br.com.obnovik.component;

public interface Initialize {

    public abstract void initialize();


}
