/*
 * Holds one typed cell value: a raw object plus its java.sql.Types code, a derived ValueType, a
 * locale, a date format and optional interval data. Values built from text infer their SQL type by
 * trial-parsing numbers, while values built from an SQL type derive the ValueType from it. Reads
 * go through getString, which renders the raw object with the date format and locale, and the
 * numeric, boolean and object getters parse that rendered text back. Shared NULL, empty, TRUE and
 * FALSE instances come from the static factories, and clone gives a separate copy.
 */
package GalnoDor;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class CellValue implements QueryNode {

    private int sqlType;
    private Object rawValue;
    private Locale locale;
    /**
     * Null for values built from text, which keeps them out of the date and array branches of
     * formatValue; the SQL-type constructors use DATE_FORMAT when no format is given.
     */
    private DateFormatSpec dateFormat;
    /**
     * Cache for getArray's parsed result; copyFrom rebuilds it as a new ArrayValue rather than
     * sharing it.
     */
    private ArrayValue arrayValue;
    private IntervalInfo intervalInfo;
    private ValueType valueType;
    public static final DateFormatSpec DATE_FORMAT;

    private static CellValue NULL_VALUE;
    private static CellValue EMPTY_VALUE;
    private static final CellValue TRUE_VALUE;
    private static final CellValue FALSE_VALUE;

    static {
        // These are created once, so every caller of nullValue, emptyString, trueValue and
        // falseValue gets the same object.
        DATE_FORMAT = new DateFormatSpec("yyyy-MM-dd'T'HH:mm:ss.fffzzz", null, null, null);
        // Carries the text "NULL" but still reads as null, because isNull also checks for the NULL
        // value type.
        NULL_VALUE = new CellValue(ValueType.NULL, "NULL");
        EMPTY_VALUE = new CellValue(ValueType.STRING, "");
        TRUE_VALUE = new CellValue(ValueType.BOOLEAN, "TRUE");
        FALSE_VALUE = new CellValue(ValueType.BOOLEAN, "FALSE");
    }

    public CellValue(ValueType valueType, String value) {
        this(valueType, value, Locale.US);
    }

    /**
     * For NUMBER the text is trial-parsed with the given locale to choose the SQL type: "42" gives
     * INTEGER, "3000000000" (above 2147483647) gives BIGINT, "1.5" gives DECIMAL, and text that
     * fails to parse falls back to DECIMAL. BOOLEAN maps to Types.BOOLEAN and every other kind to
     * VARCHAR, and the raw value stays the original string.
     */
    public CellValue(ValueType valueType, String value, Locale locale) {
        this.dateFormat = null;
        this.valueType = valueType;
        if (valueType == ValueType.NUMBER) {
            try {
                Object numberValue = parseNumber(value, locale);
                if (numberValue instanceof Integer) {
                    this.sqlType = Types.INTEGER;
                } else if (numberValue instanceof Long) {
                    this.sqlType = Types.BIGINT;
                } else {
                    this.sqlType = Types.DECIMAL;
                }
            } catch (Exception ex) {
                this.sqlType = Types.DECIMAL;
            }
        } else if (valueType == ValueType.BOOLEAN) {
            this.sqlType = Types.BOOLEAN;
        } else {
            this.sqlType = Types.VARCHAR;
        }
        this.rawValue = value;
        this.locale = locale;
    }

    public CellValue(int sqlType, Object rawValue, DateFormatSpec dateFormat) {
        this(sqlType, rawValue, dateFormat, Locale.US, null);
    }

    public CellValue(int sqlType, Object rawValue, DateFormatSpec dateFormat, IntervalInfo intervalInfo) {
        this(sqlType, rawValue, dateFormat, Locale.US, intervalInfo);
    }

    /**
     * toValueType turns a null raw object into NULL whatever the SQL type, and a missing date
     * format is replaced by DATE_FORMAT.
     */
    public CellValue(int sqlType, Object rawValue, DateFormatSpec dateFormat, Locale locale, IntervalInfo intervalInfo) {
        this.dateFormat = null;
        this.sqlType = sqlType;
        this.valueType = toValueType(sqlType, rawValue);
        this.rawValue = rawValue;
        this.locale = locale;
        if (dateFormat != null) {
            this.dateFormat = dateFormat;
        } else {
            this.dateFormat = CellValue.DATE_FORMAT;
        }
        this.intervalInfo = intervalInfo;
    }

    private CellValue() {
        this.dateFormat = null;
    }

    public int getSqlType() {
        return this.sqlType;
    }

    public boolean isNull() {
        return this.rawValue == null || this.valueType == ValueType.NULL;
    }

    public ValueType getValueType() {
        return this.valueType;
    }

    public IntervalInfo getIntervalInfo() {
        return this.intervalInfo;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public Object getRawValue() {
        return this.rawValue;
    }

    public String getString(String defaultValue) {
        return this.getString(defaultValue, this.locale);
    }

    /**
     * A null cell returns defaultValue; otherwise the raw object is rendered with this cell's date
     * format and the locale passed in, which may differ from the cell's own.
     */
    public String getString(String defaultValue, Locale locale) {
        if (this.isNull()) {
            return defaultValue;
        }
        return formatValue(this.rawValue, defaultValue, this.dateFormat, locale);
    }

    /**
     * A null value gives nullDefault. With a date format, an ArrayValue is formatted by its mode:
     * 0 uses the main pattern, 1 the date pattern and 2 the time pattern, each falling back to the
     * main pattern when null. A FormattableValue uses the time pattern when it is not blank;
     * ArrayValue modes outside 0 to 2 fall through to the steps below.
     */
    public static String formatValue(Object value, String nullDefault, DateFormatSpec dateFormat, Locale locale) {
        if (value != null) {
            if (dateFormat != null) {
                if (value instanceof ArrayValue) {
                    ArrayValue array = (ArrayValue) value;
                    int formatMode = array.getFormatMode();
                    if (formatMode == 0) {
                        return array.format(dateFormat.pattern, dateFormat.timeZone);
                    }
                    if (formatMode == 1) {
                        return array.format(dateFormat.datePattern != null ? dateFormat.datePattern : dateFormat.pattern, dateFormat.timeZone);
                    }
                    if (formatMode == 2) {
                        return array.format(dateFormat.timePattern != null ? dateFormat.timePattern : dateFormat.pattern, dateFormat.timeZone);
                    }
                } else if (value instanceof FormattableValue && !ConfigUtil.isBlank(dateFormat.timePattern)) {
                    FormattableValue.FormatOptions opts = new FormattableValue.FormatOptions();
                    opts.pattern = dateFormat.timePattern;
                    return ((FormattableValue) value).format(opts);
                }
            }
            // Grouping is off and the fraction digits are unlimited, so 1234.5 prints as "1234.5"
            // for Locale.US and "1234,5" for Locale.GERMANY; integers and all other objects use
            // toString.
            if (locale != null && (value instanceof Float || value instanceof Double || value instanceof BigDecimal)) {
                NumberFormat df = NumberFormat.getInstance(locale);
                df.setMaximumFractionDigits(Integer.MAX_VALUE);
                df.setGroupingUsed(false);
                return df.format(value);
            }
            return value.toString();
        }
        return nullDefault;
    }

    /**
     * A raw ArrayValue is returned as is and is not cached, and blank text returns defaultValue.
     * Any other value is rendered by getString and parsed once; later calls reuse the cached
     * result whatever default they pass.
     */
    public ArrayValue getArray(ArrayValue defaultValue) throws Exception {
        if (this.arrayValue == null) {
            if (this.rawValue instanceof ArrayValue) {
                return (ArrayValue) this.rawValue;
            }
            if (this.rawValue instanceof String && ConfigUtil.isBlank((String) this.rawValue)) {
                return defaultValue;
            }
            this.arrayValue = ArrayValue.parse(this.getString(null));
        }
        return this.arrayValue;
    }

    /**
     * The numeric getters parse the getString rendering with the cell's locale, so a null cell
     * hands null text to ConfigUtil along with the caller's default.
     */
    public int getInt(int defaultValue) throws Exception {
        return this.getInt(this.getString(null), defaultValue);
    }

    private int getInt(String value, int defaultValue) throws Exception {
        return ConfigUtil.parseInt(value, defaultValue, this.locale);
    }

    public long getLong(long defaultValue) throws Exception {
        return this.getLong(this.getString(null), defaultValue);
    }

    private long getLong(String value, long defaultValue) throws Exception {
        return ConfigUtil.parseLong(value, defaultValue, this.locale);
    }

    public double getDouble(double defaultValue) throws Exception {
        return ConfigUtil.parseDouble(this.getString(null), defaultValue, this.locale);
    }

    public float getFloat(float defaultValue) throws Exception {
        return ConfigUtil.parseFloat(this.getString(null), defaultValue, this.locale);
    }

    public BigDecimal getBigDecimal(BigDecimal defaultValue) throws Exception {
        return this.getBigDecimal(this.getString(null), defaultValue);
    }

    private BigDecimal getBigDecimal(String value, BigDecimal defaultValue) throws Exception {
        return ConfigUtil.parseBigDecimal(value, defaultValue, this.locale);
    }

    /**
     * A null cell returns defaultValue. TINYINT, SMALLINT and INTEGER yield an Integer and BIGINT
     * a Long; every other SQL type, text and dates included, is parsed as a BigDecimal with
     * ConfigUtil.DEFAULT_DECIMAL as the fallback.
     */
    public Object getObject(Object defaultValue) throws Exception {
        String value = this.getString(null);
        if (value == null) {
            return defaultValue;
        }
        if (this.sqlType == Types.TINYINT || this.sqlType == Types.SMALLINT || this.sqlType == Types.INTEGER) {
            return this.getInt(value, 0);
        }
        if (this.sqlType == Types.BIGINT) {
            return this.getLong(value, 0L);
        }
        return this.getBigDecimal(value, ConfigUtil.DEFAULT_DECIMAL);
    }

    public boolean getBoolean(boolean defaultValue) throws Exception {
        return ConfigUtil.parseBoolean(this.getString(null), defaultValue);
    }

    public static CellValue nullValue() {
        return CellValue.NULL_VALUE;
    }

    public static CellValue emptyString() {
        return CellValue.EMPTY_VALUE;
    }

    public static CellValue trueValue() {
        return CellValue.TRUE_VALUE;
    }

    public static CellValue falseValue() {
        return CellValue.FALSE_VALUE;
    }

    /**
     * SQL types not listed here, such as Types.CHAR or Types.REAL, map to UNKNOWN.
     */
    private static ValueType toValueType(int sqlType, Object rawValue) {
        if (rawValue == null) {
            return ValueType.NULL;
        }
        switch (sqlType) {
            case Types.BOOLEAN: {
                return ValueType.BOOLEAN;
            }
            case Types.BINARY: {
                return ValueType.BINARY;
            }
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP: {
                return ValueType.DATETIME;
            }
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.FLOAT:
            case Types.DOUBLE: {
                return ValueType.NUMBER;
            }
            case Types.VARCHAR: {
                return ValueType.STRING;
            }
            case Types.NULL: {
                return ValueType.NULL;
            }
            default: {
                return ValueType.UNKNOWN;
            }
        }
    }

    /**
     * Picks the narrowest Java type for numeric text. When the format is a DecimalFormat and the
     * text contains '.', the parse yields a BigDecimal: a fractional scale keeps it, so "2.75"
     * stays a BigDecimal, while a whole value drops to a long. Results within int range come back
     * as Integer and larger ones as Long, and a Double from the plain parse is returned unchanged.
     * Parse errors reach the constructor, which falls back to DECIMAL.
     */
    private static Object parseNumber(String text, Locale locale) throws Exception {
        NumberFormat fmt;
        if (locale != null) {
            fmt = NumberFormat.getNumberInstance(locale);
        } else {
            fmt = NumberFormat.getInstance();
        }
        if (fmt instanceof DecimalFormat && text.indexOf('.') > -1) {
            ((DecimalFormat) fmt).setParseBigDecimal(true);
        }
        Number result = fmt.parse(text);
        if (result instanceof BigDecimal) {
            BigDecimal bd = (BigDecimal) result;
            if (bd.scale() > 0) {
                return result;
            }
            result = bd.longValue();
        } else if (result instanceof Double) {
            return result;
        }
        long temp = result.longValue();
        if (temp < Integer.MIN_VALUE || temp > Integer.MAX_VALUE) {
            return temp;
        }
        return result.intValue();
    }

    @Override
    public Object clone() {
        CellValue that = new CellValue();
        that.copyFrom(this);
        return that;
    }

    /**
     * Raw value, date format, locale and interval info are shared by reference; only the cached
     * array gets a new ArrayValue built from the source's data, with its data type carried over.
     */
    private void copyFrom(CellValue that) {
        this.sqlType = that.sqlType;
        this.valueType = that.valueType;
        this.rawValue = that.rawValue;
        this.arrayValue = (that.arrayValue == null) ? null : new ArrayValue(that.arrayValue.getData());
        if (this.arrayValue != null) {
            this.arrayValue.setDataType(that.arrayValue.getDataType());
        }
        this.dateFormat = that.dateFormat;
        this.locale = that.locale;
        this.intervalInfo = that.intervalInfo;
    }
}
