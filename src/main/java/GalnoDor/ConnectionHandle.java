/*
 * Connection type returned and released by ConnectionPool; declares nothing beyond
 * ManagedResource.
 */
package GalnoDor;

public interface ConnectionHandle extends ManagedResource {

}
