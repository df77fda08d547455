/*
 * Abstract base with no members, for settings classes to extend.
 */
package GalnoDor;

public abstract class BaseSettings {
}
