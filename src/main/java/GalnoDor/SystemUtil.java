package GalnoDor;

public class SystemUtil
{
	public static boolean isAvailable(int feature)
	{
		return feature != Feature.FIREWALL_DETECTION || !(System.getProperty("java.vm.name", "").contains("Dalvik") || System.getProperty("java.vendor", "").contains("Android"));
	}
}
