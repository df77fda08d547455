/*
 * Holds an array of keyword strings in a public field.
 */
package GalnoDor;

public class KeywordRestrictions
{
	public String[] keywords;
}
