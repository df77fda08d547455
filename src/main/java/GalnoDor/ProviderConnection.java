/*
 * Class with no fields or methods; QueryProcessorBase creates one to pass to the custom-field join
 * resolver.
 */
package GalnoDor;

public class ProviderConnection
{
}
