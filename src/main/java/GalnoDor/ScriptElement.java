/*
 * One node of a parsed script tree, holding its name, source line, attributes and an optional tag
 * object. The constructor adds each node to its parent's child list, so children keep document
 * order.
 */
package GalnoDor;

import java.util.Map;
import java.util.Vector;

public class ScriptElement
{
	public String name;
	public int position;
	public Object tag;
	public Map<String, String> attributes;
	private ScriptElement parent;
	private Vector<ScriptElement> children = new Vector<ScriptElement>();

	public ScriptElement(ScriptElement parent, String name, int position, Map<String, String> attributes)
	{
		this.parent = parent;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
		if (parent != null)
			parent.children.addElement(this);
	}

	public ScriptElement getParent()
	{
		return parent;
	}

	public Vector<ScriptElement> getChildren()
	{
		return children;
	}
}
