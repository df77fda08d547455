/*
 * Loop tag whose iteration values come from the operation named by the op attribute, which
 * RemoteFeedConnection runs to fill ctx.results.
 */
package GalnoDor;

import java.util.List;
import java.util.Vector;

public class CallTag extends LoopTag
{
	static final TagAliases CALL_TOKEN = new TagAliases("call", "rsb:call", "api:call", "arc:call");

	public CallTag(ScriptElement element)
	{
		super(element);
	}

	@Override
	List<String> values(ScriptContext ctx) throws QueryException
	{
		// Cleared first so that values from an earlier call don't enter this loop; the list is
		// copied before it is returned.
		ctx.results.clear();
		new RemoteFeedConnection(element.attributes.get("op")).validateStatement(ctx, false);
		return new Vector<String>(ctx.results);
	}
}
