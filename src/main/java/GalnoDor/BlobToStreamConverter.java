/*
 * Converts a JDBC Blob into its binary stream, passes null through and returns any other value
 * unchanged; a failure while reading the stream is rethrown as a QueryException carrying the
 * cause's message.
 */
package GalnoDor;

import java.sql.Blob;

class BlobToStreamConverter
implements ValueConverter {
    BlobToStreamConverter() {
    }

    @Override
    public Object convert(Object value, ExecutionContext executionContext) throws Exception {
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof Blob) {
                Blob blob = (Blob)value;
                return blob.getBinaryStream();
            }
            return value;
        }
        catch (Exception ex) {
            throw new QueryException("Blob2BinaryStreamCast", ex.getMessage());
        }
    }
}
