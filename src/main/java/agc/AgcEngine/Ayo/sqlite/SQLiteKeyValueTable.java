package agc.AgcEngine.Ayo.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Key-value table: the key column is expected to identify at most one row, which setValue keeps
 * only when it is the sole writer.
 */
public class SQLiteKeyValueTable extends SQLiteTable{
	
	private String	FIELD_KEY;
	private String	FIELD_VALUE;
	
	/**
	 * Create instance
	 * @param db
	 * @param tableName
	 * @param fieldKey
	 * @param filedValue
	 */
	public SQLiteKeyValueTable(SQLiteDatabase db, String tableName,
			String fieldKey, String filedValue) {
		super(db, tableName);
		FIELD_KEY	= fieldKey;
		FIELD_VALUE	= filedValue;
	}
	/** 
	 * Create record
	 * @param key
	 * @param value
	 * @return
	 */
	public long insert(String key, String value){
		ContentValues cv		= new ContentValues();
		cv.put(FIELD_KEY, key);
		cv.put(FIELD_VALUE, value);
		
		return db.insert(tableName, null, cv);
	}
	/**
	 * Get value for key
	 * @param key
	 * @return
	 */
	public String getValue(String key){
		return getRowColumnByID(FIELD_VALUE, FIELD_KEY, key);
	}
	/**
	 * Put value for key if exists else create record
	 * @param key
	 * @param value
	 */
	public void setValue(String key, String value){
		// Two statements, not one atomic upsert: a row inserted between the count and the insert
		// gives a duplicate key.
		if (countByID(FIELD_KEY, key) > 0) 
			updateColumnByID(FIELD_KEY,key, FIELD_VALUE, value);
		else
			insert(key, value);
	}
	/**
	 * Delete record by key
	 * @param key
	 */
	@Override
	public void delete(String key) {
		deleteByID(FIELD_KEY, key);		
	}
	
	/**
	 * get HashMap value list (key,value)
	 * @param start
	 * @param limit
	 * @return
	 */
	public HashMap<String, String> getValues(int start, int limit){
		// The limit string is "start,limit", so start 20 and limit 10 reads rows 20 to 29; a limit
		// of zero or below reads the whole table.
		Cursor c		= db.query(tableName, new String[]{FIELD_KEY,FIELD_VALUE}, null, null, null, null, null, limit > 0 ? start + "," + limit : null);
		HashMap<String, String> data	= new HashMap<String, String>();
		if(c.moveToFirst()){
			do{
				// A repeated key keeps only the last row read, so the map can hold fewer entries
				// than the query returned.
				data.put(c.getString(0), c.getString(1));
			}while(c.moveToNext());
		}
		c.close();
		
		return data;
	}
	
	
}
