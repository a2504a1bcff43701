/*
 * Persists typed values in a SQLite table named cache, one row per key holding an expiry time and
 * a byte blob. Each typed setter converts its value to bytes through BytesConverter and funnels
 * into set(CacheRecord), which updates the row or inserts it; each getter goes through
 * get(String), which drops an expired row as it reads it, and converts the bytes back. The
 * database is opened in the constructor, and each public operation reopens it after close().
 * Values must be read back with the type they were written with, since only raw bytes are stored.
 */
package agc.AgcEngine.Ayo.cache;

import agc.AgcEngine.Ayo.sqlite.SQLiteTable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.ByteBuffer;

public class SQLiteCacheProvider implements ICacheProvider {

    /**
     * Byte widths of the stored primitives: 4 for int and float, 8 for long and double.
     */
    private static final int INT_SIZE = Integer.SIZE / 8;
    private static final int LONG_SIZE = Long.SIZE / 8;
    private static final int DOUBLE_SIZE = Double.SIZE / 8;
    private static final int FLOAT_SIZE = Float.SIZE / 8;
    /**
     * Passed to SQLiteOpenHelper as the schema version; onUpgrade does nothing, so raising it
     * leaves an existing table unchanged.
     */
    private static final int PROTOCOL_VERSION = 1;

    private final String dbName;
    private final Context context;
    private SQLiteDatabase db;
    private SQLiteTable dbTable;

    public SQLiteCacheProvider(Context context, String dbName) {
        // The application context is kept so the provider does not hold on to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        init();
    }

    private void init() {
        // When the database file is first created, getWritableDatabase runs SQLiteHelper.onCreate
        // to build the table and its index.
        db = new SQLiteHelper(context, dbName).getWritableDatabase();
        dbTable = new SQLiteTable(db, "cache");
    }

    public void close() {
        if (db != null && db.isOpen())
            db.close();
    }

    private void openIfClosed() {
        // After close() the database is reopened lazily on the next read or write.
        if (db == null || db.isOpen() == false)
            init();
    }

    /**
     * Returns null when the key is absent or its row has expired. Example: a row with expiryTime
     * 1000 read at time 1500 is deleted here and null is returned, while a row with expiryTime 0
     * never expires.
     */
    private CacheRecord get(String key) {
        openIfClosed();
        Cursor c = dbTable.getRowByID("id", key);
        CacheRecord cr = null;
        if (c.moveToFirst()) {
            // fromCursor reads columns by position, so it relies on the cursor listing id,
            // expiryTime and value in that order.
            cr = CacheRecord.fromCursor(c);
            if (cr.getExpiryTime() != CacheRecord.NEVER_EXPIRES && cr.getExpiryTime() < System.currentTimeMillis()) {
                dbTable.deleteByID("id", key);
                cr = null;
            }
        }
        c.close();
        return cr;
    }

    private void set(CacheRecord cr) {
        openIfClosed();
        // When updateByID reports 0 the key is new and the record is inserted; otherwise the row
        // is overwritten in place, expiry included, so writing without an expiry resets an earlier
        // one to 0.
        if (dbTable.updateByID("id", cr.getKey(), cr.toContentValues()) == 0) {
            dbTable.insert(cr.toContentValues());
        }
    }

    @Override
    public byte[] getBytes(String key, byte[] defaultValue) {
        CacheRecord cr = get(key);
        return (cr != null) ? cr.getData() : defaultValue;
    }

    @Override
    public void set(String key, byte[] value) {
        set(new CacheRecord(key, value));
    }

    @Override
    public void set(String key, byte[] value, long expiryTime) {
        set(new CacheRecord(key, expiryTime, value));
    }

    @Override
    public String get(String key, String defaultValue) {
        CacheRecord cr = get(key);
        // Strings are encoded and decoded with the platform default charset, so both sides must
        // run with the same one.
        return (cr != null) ? BytesConverter.toString(cr.getData()) : defaultValue;
    }

    @Override
    public void set(String key, String value) {
        set(key, BytesConverter.from(value));
    }

    @Override
    public void set(String key, String value, long expiryTime) {
        set(key, BytesConverter.from(value), expiryTime);
    }

    @Override
    public boolean getBool(String key, boolean defaultValue) {
        // Booleans are stored as int 1 or 0, and the default goes through the same mapping: a
        // missing key with default true reads 1 and returns true; any stored int other than 1
        // reads as false.
        return getInt(key, defaultValue ? 1 : 0) == 1;
    }

    @Override
    public void set(String key, boolean value) {
        set(key, (value) ? 1 : 0);
    }

    @Override
    public void set(String key, boolean value, long expiryTime) {
        set(key, (value) ? 1 : 0, expiryTime);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        CacheRecord cr = get(key);
        // ByteBuffer reads the first 4 bytes big-endian; data shorter than that, such as a 2-byte
        // string, throws BufferUnderflowException.
        return (cr != null) ? BytesConverter.toInt(cr.getData()) : defaultValue;
    }

    @Override
    public void set(String key, int value) {
        set(key, BytesConverter.from(value));
    }

    @Override
    public void set(String key, int value, long expiryTime) {
        set(key, BytesConverter.from(value), expiryTime);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        CacheRecord cr = get(key);
        return (cr != null) ? BytesConverter.toFloat(cr.getData()) : defaultValue;
    }

    @Override
    public void set(String key, float value) {
        set(key, BytesConverter.from(value));
    }

    @Override
    public void set(String key, float value, long expiryTime) {
        set(key, BytesConverter.from(value), expiryTime);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        CacheRecord cr = get(key);
        // A value stored as an int (4 bytes) cannot be read here, since getLong needs 8 bytes and
        // throws BufferUnderflowException.
        return (cr != null) ? BytesConverter.toLong(cr.getData()) : defaultValue;
    }

    @Override
    public void set(String key, long value) {
        set(key, BytesConverter.from(value));
    }

    @Override
    public void set(String key, long value, long expiryTime) {
        set(key, BytesConverter.from(value), expiryTime);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        CacheRecord cr = get(key);
        return (cr != null) ? BytesConverter.toDouble(cr.getData()) : defaultValue;
    }

    @Override
    public void set(String key, double value) {
        set(key, BytesConverter.from(value));
    }

    @Override
    public void set(String key, double value, long expiryTime) {
        set(key, BytesConverter.from(value), expiryTime);
    }

    @Override
    public void clear() {
        // Deletes only rows past their expiry: at time 5000, rows with expiryTime 0, 3000 and 7000
        // lose just the 3000 row.
        openIfClosed();
        // records stored without expiry time must survive the cleanup
        dbTable.delete(CacheRecord.DB_COL__EXPIRY_TIME + "<>" + CacheRecord.NEVER_EXPIRES + " AND "
                + CacheRecord.DB_COL__EXPIRY_TIME + "<" + System.currentTimeMillis());
    }

    @Override
    public void unset(String key) {
        openIfClosed();
        dbTable.deleteByID(CacheRecord.DB_COL__KEY, key);
    }

    @Override
    public void unsetAll(String key) {
        // Example: prefix "a_b" becomes the pattern "a!_b%", matching "a_b1" but not "axb1"; a
        // null prefix becomes "null" through String.valueOf.
        openIfClosed();
        // the prefix is bound as an argument, and its LIKE wildcards are escaped so they match only themselves
        db.delete(dbTable.getName(), CacheRecord.DB_COL__KEY + " LIKE ? ESCAPE '!'",
                new String[] { String.valueOf(key).replace("!", "!!").replace("%", "!%").replace("_", "!_") + "%" });
    }

    @Override
    public void unsetAll() {
        openIfClosed();
        dbTable.deleteAll();
    }

    /**
     * Mirrors one cache row; an expiry time of NEVER_EXPIRES (0) marks a row that neither get nor
     * clear removes, and the index constants give the column order fromCursor reads.
     */
    static class CacheRecord {
        final static String DB_COL__KEY = "id", DB_COL__EXPIRY_TIME = "expiryTime", DB_COL__VALUE = "value";
        final static int NEVER_EXPIRES = 0, DB_COL__KEY_INDEX = 0, DB_COL__EXPIRY_TIME_INDEX = 1, DB_COL__VALUE_INDEX = 2;
        private String key;
        private long expiryTime;
        private byte[] data;

        public CacheRecord() {
        }

        public CacheRecord(String key, long expiryTime) {
            setKey(key);
            setExpiryTime(expiryTime);
        }

        public CacheRecord(String key, long expiryTime, byte[] data) {
            setKey(key);
            setExpiryTime(expiryTime);
            setData(data);
        }

        /**
         * Records built without an expiry time never expire.
         */
        public CacheRecord(String key, byte[] data) {
            setKey(key);
            setExpiryTime(NEVER_EXPIRES);
            setData(data);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public long getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setDataString(String value) {
            setData(value.getBytes());
        }

        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            cv.put(DB_COL__KEY, getKey());
            cv.put(DB_COL__EXPIRY_TIME, getExpiryTime());
            cv.put(DB_COL__VALUE, getData());
            return cv;
        }

        public static CacheRecord fromContentValues(ContentValues cv) {
            CacheRecord cr = new CacheRecord();
            cr.setKey(cv.getAsString(DB_COL__KEY));
            // getAsLong returns a Long that is unboxed here, so a ContentValues without an
            // expiryTime entry throws NullPointerException.
            cr.setExpiryTime(cv.getAsLong(DB_COL__EXPIRY_TIME));
            cr.setData(cv.getAsByteArray(DB_COL__VALUE));
            return cr;
        }

        public static CacheRecord fromCursor(Cursor cursor) {
            CacheRecord cr = new CacheRecord();
            cr.setKey(cursor.getString(DB_COL__KEY_INDEX));
            cr.setExpiryTime(cursor.getLong(DB_COL__EXPIRY_TIME_INDEX));
            cr.setData(cursor.getBlob(DB_COL__VALUE_INDEX));
            return cr;
        }

    }

    class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name) {
            super(context, name, null, PROTOCOL_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id column is the primary key, so there is one row per key; expiryTime defaults
            // to 0, which the code treats as never expiring.
            db.execSQL("CREATE TABLE [cache] ("
                    + "\t[id] VARCHAR(255)  UNIQUE NOT NULL PRIMARY KEY,"
                    + "\t[expiryTime] NUMERIC DEFAULT '0' NULL,"
                    + "\t[value] BLOB  NULL);");
            // Index on expiryTime for the range comparison in clear().
            db.execSQL("CREATE INDEX [i_cache_expiryTime] ON [cache]("
                    + "\t[expiryTime]  ASC);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

    /**
     * Converts values to and from bytes with ByteBuffer, whose default order is big-endian:
     * from(1) gives {0, 0, 0, 1} and toInt of that array returns 1.
     */
    static class BytesConverter {
        public static byte[] from(String value) {
            return value.getBytes();
        }

        public static String toString(byte[] data) {
            return new String(data);
        }

        public static byte[] from(int value) {
            return ByteBuffer.allocate(INT_SIZE).putInt(value).array();
        }

        public static int toInt(byte[] data) {
            return ByteBuffer.wrap(data).getInt();
        }

        public static byte[] from(float value) {
            return ByteBuffer.allocate(FLOAT_SIZE).putFloat(value).array();
        }

        public static float toFloat(byte[] data) {
            return ByteBuffer.wrap(data).getFloat();
        }

        public static byte[] from(double value) {
            return ByteBuffer.allocate(DOUBLE_SIZE).putDouble(value).array();
        }

        public static double toDouble(byte[] data) {
            return ByteBuffer.wrap(data).getDouble();
        }

        public static byte[] from(long value) {
            return ByteBuffer.allocate(LONG_SIZE).putLong(value).array();
        }

        public static long toLong(byte[] data) {
            return ByteBuffer.wrap(data).getLong();
        }
    }
}
