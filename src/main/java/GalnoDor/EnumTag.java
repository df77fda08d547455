/*
 * A loop tag whose values come from the element's comma-separated list attribute, so each item
 * drives one pass of the inherited loop.
 */
package GalnoDor;

import java.util.Arrays;
import java.util.List;

public class EnumTag extends LoopTag
{
	static final TagAliases ENUM_TOKEN = new TagAliases("enum", "rsb:enum", "api:enum", "arc:enum");

	public EnumTag(ScriptElement element)
	{
		super(element);
	}

	@Override
	List<String> values(ScriptContext ctx)
	{
		return Arrays.asList(ConfigUtil.split(element.attributes.get("list"), ","));
	}
}
