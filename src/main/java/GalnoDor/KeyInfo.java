/*
 * An empty class with no fields or methods.
 */
package GalnoDor;

public class KeyInfo
{
}
