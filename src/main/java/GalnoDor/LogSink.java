/*
 * Receives log messages as plain strings.
 */
package GalnoDor;

public interface LogSink {

	void log(String message);
}
