/*
 * Lists the error categories that ErrorFactory uses as prefixes in error codes.
 */
package GalnoDor;

public enum ErrorCode
{
	OAUTH,
	DATA_SOURCE,
	SQL
}
