/*
 * Describes how a column filter is limited: a kind and, for RestrictedIn, the largest number of
 * list values allowed, which QueryProcessorBase.push checks.
 */
package GalnoDor;

public class RestrictionInfo
{
	public enum Kind
	{
		None,
		Ultimate,
		RestrictedIn
	}

	private Kind kind;
	private int maxSize;

	public RestrictionInfo(Kind kind, int maxSize)
	{
		this.kind = kind;
		this.maxSize = maxSize;
	}

	public Kind getKind()
	{
		return kind;
	}

	public int getMaxSize()
	{
		return maxSize;
	}
}
