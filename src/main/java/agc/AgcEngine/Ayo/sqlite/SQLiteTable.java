package agc.AgcEngine.Ayo.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base class of tables
 */
public class SQLiteTable {
	
	protected SQLiteDatabase db;
	protected String tableName;
	
	/**
	 * Create instance
	 * @param sqliteDatabase
	 * @param table
	 */
	public SQLiteTable(SQLiteDatabase sqliteDatabase, String table){
		db		= sqliteDatabase;
		tableName	= table;
	}
	
	/**
	 * Get last created record id
	 * @return
	 */
	public long getLastInsertID(){
		long index = 0;
		String[] fields = { "seq" };
		// sqlite_sequence only has rows for AUTOINCREMENT tables, so any other table gives 0 here.
		Cursor c = db.query("sqlite_sequence", fields,
				"name = ?", new String[] { tableName }, 
				null, null, null, null);
		if (c.moveToFirst()) {
			index = c.getLong(c.getColumnIndex("seq"));
		}
		c.close();
		return index;
	}
	
	/**
	 * Delete records matching where clause
	 * @param where
	 */
	public void delete(String where){
		// The WHERE clause is passed as raw SQL with no bound arguments; null deletes every row.
		db.delete(tableName, where, null);
	}
	/**
	 * Delete record
	 * @param id
	 */
	public void deleteByID(String idField, String id){
		// The id is bound as a ? argument, while idField is joined into the SQL and must be a real
		// column name.
		db.delete(tableName, idField+"=?", new String[] { id });
	}
	
	/**
	 * Get records count by id 
	 * @param id
	 * @return
	 */
	public int countByID(String idFiled, String id){
		Cursor c		= db.query(tableName, new String[] {"COUNT(*)"}, idFiled + "=?", new String[] { id }, null, null, null);
		// COUNT(*) always returns exactly one row, so moveToFirst needs no check.
		c.moveToFirst();
		int	count	= c.getInt(0);
		c.close();
		
		return	count;
	}
	public int count(String where){
		Cursor c		= db.query(tableName, new String[] {"COUNT(*)"}, where, null, null, null, null);
		c.moveToFirst();
		int	count	= c.getInt(0);
		c.close();
		
		return	count;
	}
	/**
	 * Get cursor to record with selected id
	 * @param id
	 * @return
	 */
	public Cursor getRowByID(String idField, String id) {
		// "0,1" limits the result to the first matching row.
		return db.query(tableName, null, idField + "=?", new String[] { id }, null, null, null, "0,1");
	}
	/**
	 * Get cursor to records with selected id
	 * @param id
	 * @return
	 */
	public Cursor getRowsByID(String idField, String id, int start, int limit, String orderField) {
		// An orderField of null leaves row order to SQLite; limit zero or below means no limit.
		return db.query(tableName, null, idField + "=?", new String[] { id }, null, null, orderField, limit > 0 ? start + "," + limit : null);
	}
	/**
	 * Get cursor to records with selected id
	 * @param id
	 * @return
	 */
	public Cursor getRowsByID(String idField, String id) {
		return getRowsByID(idField, id, 0, 0, null);
	}
	/**
	 * Get cursor to records with selected id
	 * @param id
	 * @return
	 */
	public Cursor getRowsColumnByID(String column, String idField, String id) {
		return db.query(tableName, new String[] {column}, idField + "=?", new String[] { id }, null, null, null);
	}
	/**
	 * Get field by id
	 * @param idField field name
	 * @param id		value for search
	 * @return
	 */
	public String getRowColumnByID(String field, String idField, String id) {
		String result	= null;
		// When several rows match, the value of whichever SQLite returns first is used; null means
		// no match or a NULL value.
		Cursor c 		= db.query(tableName, new String[] {field}, idField + "=?", new String[] { id }, null, null, null, "0,1");
		if (c.moveToFirst()) {
			result		=  c.getString(0);
		}
		c.close();
		
		return result;
	}
	
	/**
	 * Insert record
	 */
	public long insert(ContentValues cv) {
		return db.insert(tableName, null, cv);
	}
	/**
	 * Delete all records
	 */
	public int deleteAll() {
		return	db.delete(tableName, null, null);
	}
	/**
	 * Update by id
	 * @param idField
	 * @param id
	 * @param cv
	 * @return
	 */
	public int updateByID(String idField, String id, ContentValues cv) {
		return db.update(tableName, cv, idField + "=?", new String[] { id });
	}
	
	/**
	 * Set value of specified column for all records
	 * @param field
	 * @param value
	 * @return
	 */
	public int updateColumn(String field, String value){
		ContentValues	cv	= new ContentValues();
		cv.put(field, value);
		return db.update(tableName, cv, null, null);
	}
	/**
	 * Set value specify column
	 * @param idField
	 * @param idValue
	 * @param field
	 * @param value
	 * @return
	 */
	public int updateColumnByID(String idField, String idValue, String field, String value){
		ContentValues	cv	= new ContentValues();
		cv.put(field, value);
		return updateByID(idField, idValue, cv);
	}
	
	
	
	
	/**
	 * Replace record by table key column
	 * @param cv
	 * @param nullColumnHack
	 * @return
	 */
	public long replace(ContentValues cv, String nullColumnHack){
		// replace removes any row clashing on a unique key, then inserts, so columns missing from
		// cv are lost, not kept.
		return	db.replace(tableName, nullColumnHack, cv);
	}
	
	/**
	 * Get table name
	 * @return String Table
	 */
	public String getName() {
		return tableName;
	}
	/**
	 * Set table name
	 */
	public void setName(String table) {
		this.tableName = table;
	}

}
