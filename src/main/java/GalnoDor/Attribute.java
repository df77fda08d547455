/*
 * Class with no members, so its instances carry no state.
 */
package GalnoDor;

public class Attribute
{
}
