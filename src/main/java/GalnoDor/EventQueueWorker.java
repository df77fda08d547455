/*
 * Runs queued script events one at a time, pulling them from a list shared with producers and
 * guarded by synchronizing on that list. A failing event becomes a new event for the configured
 * error script and is appended to the same queue. This does not happen when the failing script is
 * itself the error script, which prevents an endless error loop.
 */
package GalnoDor;

import java.util.ArrayList;

/**
 * Takes queued events and runs them; stops after 20 empty polls or when requested.
 */
class EventQueueWorker implements Runnable 
{
	private ScriptEngine context;
	private ArrayList<QueuedEvent> queue = null;
	/**
	 * Setting this to true ends the loop at its next check.
	 */
	public boolean running = false;
	
	public EventQueueWorker(ScriptEngine context, ArrayList<QueuedEvent> queue)
	{
		this.context = context;
		this.queue = queue;
	}
	
	@Override
	public void run() 
	{
		// Counts consecutive empty polls; any item taken resets it to 0.
		int needToStop = 0;
		
		while (!running && needToStop < 20)
		{
			QueuedEvent item = null;
			// Without an event store, or when SystemUtil.isAvailable(55) is false, the thread
			// sleeps 500 ms; these sleeps do not count as empty polls, and an interrupt ends the
			// loop.
			if (context.getEventStore() != null && SystemUtil.isAvailable(55))
			{
				synchronized(queue)
				{
					if (queue.size() > 0)
					{
						item = queue.get(0);
						// Taken inside the lock, but run after the lock is released so producers
						// are not blocked while it executes.
						queue.remove(0);
					}
					else
					{
						++needToStop;
						Monitors.waitOn(queue, 100);
					}
					Monitors.signal(queue);
				}
				
				if (item != null)
				{
					needToStop = 0;
					processEvent(item);
				}
			}
			else
			{
				try
				{
					Thread.sleep(500);
				}
				catch (Exception error)
				{
					ErrorLog.log(error);
					break;
				}
			}
		}
	}
	
	public void processEvent(QueuedEvent event)
	{
		try
		{
			context.createScript(null, null, null, event.owner, 8).run(event.scriptName, (event.inputs == null) ? null : new ScriptItems(event.inputs), event.options, ((event.headers == null) ? null : new ScriptItems(event.headers)), ((event.attributes == null) ? null : new ScriptItems(event.attributes)));
		}
		catch (Throwable e)
		{
			// The script name is compared case-insensitively; a null or empty error-script name
			// means no error event is queued.
			if (!ConfigUtil.isNullOrEmpty(ScriptEngine.errorScriptName) && !event.scriptName.toLowerCase().equals(ScriptEngine.errorScriptName.toLowerCase()))
			{
				InputSet inputs = new InputSet();
				inputs.set("message", "Exception caused when trying to execute the event " + event.scriptName + ".\n" + ScriptError.describe(e));
				inputs.set("script", event.scriptName);
				inputs.set("type", "error");
				inputs.set("timestamp", TimeUtil.now());
				QueuedEvent eventToSend = new QueuedEvent(ScriptEngine.errorScriptName, inputs, null, null, null);
				
				// Send out an error message to the event monitor
				synchronized (queue)
				{
					queue.add(eventToSend);
					Monitors.signal(queue);
				}
			}
		}
	}
}
