/*
 * Mutable parse settings held as public fields: format, mode, a collect-all flag, named operations
 * and a general stack of objects, all unset or empty at the start.
 */
package GalnoDor;

import java.util.Hashtable;
import java.util.Stack;

public class ParseState {
    public String format = null;
    public String mode = null;
    public boolean collectAll = false;
    public Hashtable<String, Operation> operations = new Hashtable<String, Operation>();
    public Stack<Object> stack = new Stack<Object>();
}
