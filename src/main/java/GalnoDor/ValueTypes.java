/*
 * Integer codes for value kinds, as toValueType returns: 1 string, 2 number, 3 array, 4 boolean.
 */
package GalnoDor;

public interface ValueTypes
{
	int STRING = 1;
	int NUMBER = 2;
	int ARRAY = 3;
	int BOOLEAN = 4;
}
