package GalnoDor;

public class QueryDataSource
{
	private RootRequest root;
	private ResultContext results;

	public QueryDataSource(RootRequest root, ResultContext results)
	{
		this.root = root;
		this.results = results;
	}

	// one ListPageFetcher a page, handing on the next page the last one left
	public void fetch(QueryBase builder) throws QueryException
	{
		PageProvider pages = new OffsetPageProvider();
		results.setObject("PageProvider", pages);
		do
		{
			results.getParameters().setValue("rows@next", pages.getNextPage());
			pages.setNextPage(null);
			new ListPageFetcher().execute(results.getConnection(), root, new ExecutionContext(builder, results));
		}
		while (pages.getNextPage() != null);
	}
}
