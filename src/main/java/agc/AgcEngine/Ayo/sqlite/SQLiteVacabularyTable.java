package agc.AgcEngine.Ayo.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * Simple model for table like: id (index) | word
 */
public class SQLiteVacabularyTable extends SQLiteTable {
	
	private String FIELD_ID;
	private String FIELD_VALUE;

	/**
	 * Create instance
	 * @param sqliteDatabase
	 * @param table
	 * @param fieldID				field name with id
	 * @param filedValue			field name with value
	 */
	public SQLiteVacabularyTable(SQLiteDatabase sqliteDatabase
			, String table, String fieldID, String filedValue) {
		super(sqliteDatabase, table);
		FIELD_ID	= fieldID;
		FIELD_VALUE	= filedValue;
	}
	
	/**
	 * Add value to vacabulary
	 * @param value
	 * @return database record id
	 */
	public long insert(String value){
		ContentValues cv	= new ContentValues();
		cv.put(FIELD_VALUE, value);
		// Returns the new row id, or -1 when the insert fails.
		return insert(cv);
	}
	
	/**
	 * Change value for id
	 * @param id
	 * @param value
	 */
	public void set(String id, String value){
		updateColumnByID(FIELD_ID, id, FIELD_VALUE, value);
	}
	
	
	/**
	 * Delete record
	 * @param id
	 */
	@Override
	public void delete(String id){
		deleteByID(FIELD_ID, id);
	}
	/**
	 * Delete records with follow value
	 * @param value
	 */
	public void deleteByValue(String value){
		// Removes every row holding this value, not just the first.
		deleteByID(FIELD_VALUE, value);
	}
	
	/**
	 * Get value by id
	 * @param id
	 * @return
	 */
	public String get(String id){
		return getRowColumnByID(FIELD_VALUE, FIELD_ID, id);
	}
	
	/**
	 * Get id by value
	 * @param value
	 * @return
	 */
	public String getID(String value){
		// When the value appears in several rows, only one of their ids is returned.
		return getRowColumnByID(FIELD_ID, FIELD_VALUE, value);
	}
	
	/**
	 * Get HashMap set by params
	 * @param start
	 * @param limit
	 * @return
	 */
	public HashMap<String, String> getRecords(int start, int limit){
		// Paging works as in the key-value table: start 0 and limit 50 gives the first 50 rows.
		Cursor c		= db.query(tableName, new String[]{FIELD_ID,FIELD_VALUE}, null, null, null, null, null, limit > 0 ? start + "," + limit : null);
		HashMap<String, String> data	= new HashMap<String, String>();
		if(c.moveToFirst()){
			do{
				// Ids go in as strings; row order is lost in the HashMap.
				data.put(c.getString(0), c.getString(1));
			}while(c.moveToNext());
		}
		c.close();
		
		return data;
	}
	
	
}
