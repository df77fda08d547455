/*
 * Two-state enum that tells complete from partial completion.
 */
package GalnoDor;

public enum CompletionStatus
{
	Complete,
	Partial
}
