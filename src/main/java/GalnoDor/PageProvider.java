/*
 * Holds the next page token; QueryDataSource.fetch keeps fetching pages while this value is not
 * null.
 */
package GalnoDor;

public class PageProvider
{
	private String nextPage;

	public String getNextPage()
	{
		return nextPage;
	}

	public void setNextPage(String nextPage)
	{
		this.nextPage = nextPage;
	}
}
