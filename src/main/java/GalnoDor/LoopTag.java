/*
 * Runs the element's child tags once per computed value, exposing the current value as the _value
 * variable. The outer _value is restored afterwards, so loops can nest.
 */
package GalnoDor;

import java.util.List;

abstract class LoopTag implements QueryVisitor
{
	protected ScriptElement element;

	LoopTag(ScriptElement element)
	{
		this.element = element;
	}

	abstract List<String> values(ScriptContext ctx) throws QueryException;

	@Override
	public void visit(ScriptContext ctx) throws QueryException
	{
		ctx.setPosition(element.position);
		List<String> values;
		try
		{
			values = values(ctx);
		}
		catch (QueryException e)
		{
			// An error while computing the values is reported to the context before it is
			// rethrown.
			ctx.onError(this, e);
			throw e;
		}
		String outer = ctx.lookup("_value");
		for (int i = 0; i < values.size(); i++)
		{
			ctx.setVariable("_value", values.get(i));
			// LastXmlTag children run only on the final pass, so for the values a, b and c they
			// see only _value c.
			for (ScriptElement child : element.getChildren())
				if (child.tag != null && (i == values.size() - 1 || !(child.tag instanceof LastXmlTag)))
					((QueryVisitor)child.tag).visit(ctx);
		}
		ctx.setVariable("_value", outer);
	}
}
