/*
 * Converts LocalDateTime values for a target JDBC column type. Null stays null, VARCHAR and CHAR
 * get the ISO-8601 text from toString, and TIMESTAMP gets either the value unchanged (when
 * passThrough is set) or a DateUtils timestamp in the options' time zone. Any other type throws
 * QueryException.
 */
package GalnoDor;

import java.sql.Types;
import java.time.LocalDateTime;

class LocalDateTimeCast implements ValueCast
    {
        /**
         * When true, TIMESTAMP columns receive the LocalDateTime unconverted.
         */
        private boolean passThrough;
        private int columnType;

        public LocalDateTimeCast(boolean passThrough, int columnType) {
            this.passThrough = passThrough;
            this.columnType = columnType;
        }

        @Override
        public Object cast(Object value, CastOptions options) throws Exception {
            if (value == null) {
                return null;
            }
            if ((this.columnType == Types.VARCHAR) || (this.columnType == Types.CHAR)) {
                return ((LocalDateTime)value).toString();
            }
            if (this.columnType == Types.TIMESTAMP) {
                if (this.passThrough)
                    return value;
                return DateUtils.toTimestamp((LocalDateTime)value, options.timeZone);
            }

            throw new QueryException("LocalDateTimeValueCast", "The column type() is not the same as the object type(" + value.getClass().getName() + ")");
        }
    }
