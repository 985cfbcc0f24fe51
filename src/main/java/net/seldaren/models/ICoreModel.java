/*
 * Empty marker interface with no methods.
 */
package net.seldaren.models;

public interface ICoreModel {

}
