/*
 * Appends text pieces in order and returns them joined, encoding nothing.
 */
package GalnoDor;

public class UrlBuilder {

	private StringBuilder text = new StringBuilder();

	public UrlBuilder append(String s) {
		text.append(s);
		return this;
	}

	public String build() {
		return text.toString();
	}
}
