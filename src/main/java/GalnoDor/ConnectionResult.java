/*
 * Class with no members, carrying no state or behaviour.
 */
package GalnoDor;

public class ConnectionResult
{
}
