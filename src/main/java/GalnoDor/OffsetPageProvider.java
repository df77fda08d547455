package GalnoDor;

public class OffsetPageProvider extends PageProvider
{
	private int pageSize;
	private int offset;

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setOffset(int offset)
	{
		this.offset = offset;
	}

	// with a page size set, the token becomes the next offset and limit; a token that is no number keeps the current offset
	public void setNextPage(String token)
	{
		if (pageSize > 0 && token != null)
		{
			offset = ConfigUtil.parseInt(token, offset);
			// Example: token "40" with page size 20 becomes "offset=40&limit=20".
			token = "offset=" + offset + "&limit=" + pageSize;
		}
		super.setNextPage(token);
	}

	/**
	 * Reads the query after the first '?', or the whole token if there is none. Missing offset
	 * gives 0, and non-numeric values give 0. limit[0] changes only when a limit pair is present,
	 * and token must not be null.
	 */
	public static int parseNextLink(String token, int[] limit)
	{
		int offset = 0;
		for (String pair : ConfigUtil.split(token.substring(token.indexOf('?') + 1), "&"))
		{
			String[] kv = ConfigUtil.split(pair, "=");
			if (kv.length < 2)
				continue;
			if (kv[0].equals("offset"))
				offset = ConfigUtil.parseInt(kv[1], 0);
			else if (kv[0].equals("limit"))
				limit[0] = ConfigUtil.parseInt(kv[1], 0);
		}
		return offset;
	}
}
