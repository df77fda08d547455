/*
 * SAX handler that builds a ScriptElement tree. Each start tag adds a child under the current node
 * and descends into it, and each end tag climbs back to the parent. Character data gathered
 * between tags becomes a #text child with a TextTag when the next tag starts or ends. Elements
 * whose name matches the LastXmlTag, EnumTag or CallTag token, checked in that order, get that tag
 * object; the others keep a null tag.
 */
package GalnoDor;

import java.io.File;
import java.util.Hashtable;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

class ScriptReader extends org.xml.sax.helpers.DefaultHandler
{
	private Locator locator;
	private ScriptElement root;
	private ScriptElement current;
	private StringBuilder text = new StringBuilder();

	static ScriptElement read(File file) throws Exception
	{
		ScriptReader reader = new ScriptReader();
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(file, reader);
		}
		catch (SAXException e)
		{
			// A ScriptParseException raised while building a tag arrives wrapped in a SAXException
			// and is unwrapped here, so callers get it with its line prefix; other SAX errors pass
			// through as they are.
			throw e.getException() == null ? e : e.getException();
		}
		return reader.root;
	}

	@Override
	public void setDocumentLocator(Locator locator)
	{
		this.locator = locator;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException
	{
		addText();
		Hashtable<String, String> attributes = new Hashtable<String, String>();
		for (int i = 0; i < attrs.getLength(); i++)
			attributes.put(attrs.getQName(i), attrs.getValue(i));
		current = new ScriptElement(current, qName, locator.getLineNumber(), attributes);
		if (root == null)
			root = current;
		try
		{
			if (LastXmlTag.LAST_TOKEN.match(current) != null)
				current.tag = new LastXmlTag(current);
			else if (EnumTag.ENUM_TOKEN.match(current) != null)
				current.tag = new EnumTag(current);
			else if (CallTag.CALL_TOKEN.match(current) != null)
				current.tag = new CallTag(current);
		}
		catch (ScriptParseException e)
		{
			throw new SAXException(e);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		addText();
		current = current.getParent();
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	private void addText()
	{
		if (text.length() > 0)
			new ScriptElement(current, "#text", locator.getLineNumber(), null).tag = new TextTag(text.toString());
		text.setLength(0);
	}
}
