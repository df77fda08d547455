/*
 * Adds no members of its own to the Feature interface it extends.
 */
package GalnoDor;

public interface FeatureExtension
extends Feature {
}
