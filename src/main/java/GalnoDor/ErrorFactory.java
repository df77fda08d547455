package GalnoDor;

public class ErrorFactory
{
	public static QueryException create(int code, ErrorCode kind, String pattern, Object... args)
	{
		String message = pattern;
		for (int i = 0; i < args.length; i++)
			message = message.replace("{" + i + "}", String.valueOf(args[i]));
		return new QueryException(kind + ":" + code, message);
	}
}
