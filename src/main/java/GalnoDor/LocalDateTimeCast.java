package GalnoDor;

import java.time.LocalDateTime;

class LocalDateTimeCast implements ValueCast
    {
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
            if ((this.columnType == 12) || (this.columnType == 1)) {
                return ((LocalDateTime)value).toString();
            }
            if (this.columnType == 93) {
                if (this.passThrough)
                    return value;
                return DateUtils.toTimestamp((LocalDateTime)value, options.timeZone);
            }

            throw new QueryException("LocalDateTimeValueCast", "The column type() is not the same as the object type(" + value.getClass().getName() + ")");
        }
    }
