/*
 * Exposes a CursorImpl through the QueryCursor interface, forwarding every call to it unchanged,
 * including the static renderSegment. It adds no state or checks of its own, so behaviour on bad
 * positions, empty results or a closed cursor is whatever CursorImpl does.
 */
package GalnoDor;

public final class QueryCursorWrapper implements QueryCursor {
	/**
	 * Created once by the constructor and never replaced, so every call on a wrapper reaches the
	 * same cursor.
	 */
	private final CursorImpl delegate;

	public QueryCursorWrapper(String query) {
		this.delegate = new CursorImpl(query);
	}

	/**
	 * Same as the one-argument form, but it also passes the options through to the cursor.
	 */
	public QueryCursorWrapper(String query, CursorOptions options) {
		this.delegate = new CursorImpl(query, options);
	}

	public boolean isOpen() {
		return delegate.isOpen();
	}

	public Token readNext() throws Exception {
		return delegate.readNext();
	}

	public Token[] readBatch(int size) throws Exception {
		return delegate.readBatch(size);
	}

	public Token readPrevious() throws Exception {
		return delegate.readPrevious();
	}

	public Token readLast() throws Exception {
		return delegate.readLast();
	}

	public Exception findException(String message) throws Exception {
		return delegate.findException(message);
	}

	public void setQuery(String expected) throws Exception {
		delegate.setQuery(expected);
	}

	public void setSort(String expected) throws Exception {
		delegate.setSort(expected);
	}

	public int getCount() throws Exception {
		return delegate.getCount();
	}

	public int getPosition() throws Exception {
		return delegate.getPosition();
	}

	public void setPosition(int pos) {
		delegate.setPosition(pos);
	}

	public Token readCurrent() {
		return delegate.readCurrent();
	}

	public String getQueryText() {
		return delegate.getQueryText();
	}

	public String getSourceName() {
		return delegate.getSourceName();
	}

	public void close() throws Exception {
		delegate.close();
	}

	/**
	 * A static pass-through that needs no wrapper instance.
	 */
	public static String renderSegment(CellValue value, RenderContext context) {
		return CursorImpl.renderSegment(value, context);
	}
}
