package GalnoDor;

public class ReservedNames
{
	// the sys_ tables describe the driver itself
	public static boolean isReserved(String name)
	{
		return ConfigUtil.startsWithIgnoreCase(name, "sys_", true);
	}
}
