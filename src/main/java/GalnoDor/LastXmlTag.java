/*
 * Represents a last script element, which may appear only directly inside a call or enum element
 * and must have no attributes; the constructor rejects anything else with ScriptParseException.
 * When visited, it runs each child tag in order between enter and exit, reporting a QueryException
 * to the context before rethrowing it.
 */
package GalnoDor;

import java.util.Enumeration;

public class LastXmlTag implements QueryVisitor
{
    static final TagAliases LAST_TOKEN = new TagAliases("last", "rsb:last", "api:last", "arc:last");
    private String name = null;
    private ScriptElement element;

    public LastXmlTag(ScriptElement element) throws ScriptParseException
    {
    	this.element = element;
        this.name = LAST_TOKEN.match(this.element);

        ScriptTagChecks.validate(this.element.getParent());
        if (!(this.element.getParent().tag instanceof CallTag) && !(this.element.getParent().tag instanceof EnumTag))
        	throw new ScriptParseException(getName(), getName() + " can only be within " + TagAliases.withPrefix(getName(), "call") + " or " + TagAliases.withPrefix(getName(), "enum") + ".", this.element);
        
        // The tag takes no attributes
        if ( element.attributes != null && element.attributes.size() != 0)
        	throw new ScriptParseException(getName(), getName() + " should not have any attributes.", this.element);
    }

	@Override
	public void visit(ScriptContext v) throws QueryException 
	{
		v.setPosition(element.position);
		v.enter(this);
		
		try
		{
			Enumeration enumArgs = element.getChildren().elements();
			while (enumArgs.hasMoreElements())
			{
				// Children whose tag is null are skipped; a tag that is not a QueryVisitor would
				// throw ClassCastException.
				QueryVisitor child = (QueryVisitor)((ScriptElement)enumArgs.nextElement()).tag;
				if (child != null)
					child.visit(v);
			}
		}
 		catch (QueryException re)
 		{
 			v.onError(this, re);
 			throw re;
 		}
 		finally
 		{
 			// Runs on success and failure alike, so every enter is paired with an exit.
 			v.exit(this);
 		}
	}

	public String getName() {
		return name;
	}
}
