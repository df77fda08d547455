/*
 * Declares the FIREWALL_DETECTION feature flag constant with the value 1.
 */
package GalnoDor;

public interface Feature
{
	int FIREWALL_DETECTION = 1;
}
