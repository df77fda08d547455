package GalnoDor;

import java.io.OutputStream;

public class OutputTarget
{
	private OutputStream out;

	public OutputTarget(OutputStream out)
	{
		this.out = out;
	}

	public OutputStream getOutputStream()
	{
		return this.out;
	}
}
