/*
 * Collects the view definition rows from EndpointViews and wraps each one, in order, as a
 * ListEntry.
 */
package GalnoDor;

import java.util.ArrayList;

public class ListEntryLoader
{
	public static ListEntry[] loadEntries(ConnectionProperties props)
	{
		ArrayList<String[]> rows = new ArrayList<String[]>();
		EndpointViews.addViewDefinitions(rows);
		ListEntry[] entries = new ListEntry[rows.size()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new ListEntry(rows.get(i));
		return entries;
	}
}
