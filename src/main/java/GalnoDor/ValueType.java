/*
 * Broad value kinds, including explicit NULL and UNKNOWN members.
 */
package GalnoDor;

public enum ValueType
{
	NULL, STRING, NUMBER, BOOLEAN, BINARY, DATETIME, UNKNOWN
}
