/*
 * A context that supplies settings and named parameters, receives reported name/value results, and
 * is finished.
 */
package GalnoDor;

import java.util.Hashtable;

public interface AuthContext
{
	Hashtable getSettings();

	String getParameter(String name);

	void reportResult(String name, String value);

	void finish();
}
