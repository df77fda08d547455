/*
 * Carries an InputSet that ScriptContext.run adopts as its inputs.
 */
package GalnoDor;

public class ScriptItems
{
	InputSet inputs;

	public ScriptItems(InputSet inputs)
	{
		this.inputs = inputs;
	}
}
