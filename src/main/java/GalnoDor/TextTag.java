/*
 * Script text that writes itself with each [name] replaced by ctx.lookup(name); quoteReplacement
 * keeps any $ or \ in a value literal.
 */
package GalnoDor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextTag implements QueryVisitor
{
	private static final Pattern NAME = Pattern.compile("\\[([^\\[\\]]+)\\]");
	private String text;

	TextTag(String text)
	{
		this.text = text;
	}

	@Override
	public void visit(ScriptContext ctx)
	{
		ctx.write(NAME.matcher(text).replaceAll(m -> Matcher.quoteReplacement(ctx.lookup(m.group(1)))));
	}
}
