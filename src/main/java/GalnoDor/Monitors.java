/*
 * Thin wrappers over Object.wait and notifyAll; the caller must already hold the lock's monitor,
 * or Java throws IllegalMonitorStateException.
 */
package GalnoDor;

public class Monitors
{
	public static void waitOn(Object lock, long millis)
	{
		try
		{
			lock.wait(millis);
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag that wait cleared, so the caller can still see the
			// interruption after the wait returns early.
			Thread.currentThread().interrupt();
		}
	}

	public static void signal(Object lock)
	{
		lock.notifyAll();
	}
}
