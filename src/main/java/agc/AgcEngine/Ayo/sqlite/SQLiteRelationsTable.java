package agc.AgcEngine.Ayo.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Table with parameters: id1 integer, id2 integer
 * Like many-to-many relations
 */
public class SQLiteRelationsTable extends SQLiteTable {
	
	public String field1, field2;
	
	public SQLiteRelationsTable(SQLiteDatabase db, String table, String idField1, String idField2) {
		super(db, table);
		field1 = idField1;
		field2 = idField2;
	}
	
	/**
	 * Get records count for current ids
	 * @param id1
	 * @param id2
	 * @return
	 */
	public int countRows(int id1, int id2){
		// The ids are ints joined into the SQL text, so only digits and a sign can get in; the
		// column names come from the constructor.
		Cursor c = db.query(tableName, new String[] {"COUNT(*)"}, field1 + "=" + id1+ " AND " + field2 + "=" + id2, null, null, null, null);
		c.moveToFirst();
		int	count	= c.getInt(0);
		c.close();
		
		return	count;
	}
	
	/**
	 * Get count of rows for current id1
	 * @param id1
	 * @return
	 */
	public int countRowsByField1(int id1){
		return countByID(field1, String.valueOf(id1));
	}
	/**
	 * Get count of rows for current id2
	 * @param id2
	 * @return
	 */
	public int countRowsByField2(int id2){
		return countByID(field2, String.valueOf(id2));
	}
	
	
	/**
	 * Delete relation by id1 and id2
	 * @param id1
	 * @param id2
	 */
	public void delete(int id1, int id2){
		// Calls the inherited delete(String), which takes a raw WHERE clause, not a key value.
		this.delete(field1 + "=" + id1+ " AND " + field2 + "=" + id2);
	}
	/**
	 * Delete relations by id1
	 * @param id1
	 */
	public void deleteByField1(int id1){
		deleteByID(field1, String.valueOf(id1));
	}
	/**
	 * Delete relations by id2
	 * @param id2
	 */
	public void deleteByField2(int id2){
		deleteByID(field2, String.valueOf(id2));
	}
	
	/**
	 * Get field2 values for field1 entry
	 * @param id1
	 * @return
	 */
	public int[] getIDsByField1(int id1){
		Cursor	c		= getRowsColumnByID(field2, field1, String.valueOf(id1));
		// The array is sized from the row count first, so each row's cursor position is its array
		// index; no rows gives an empty array.
		int[]	ids		= new int[c.getCount()];
		if (c.moveToFirst()) {
			do {
				// A null id reads as 0 through getInt.
				ids[c.getPosition()] = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		
		return	ids;
	}
	/**
	 * Get field1 values for field2 entry
	 * @param id2
	 * @return
	 */
	public int[] getIDsByField2(int id2){
		Cursor	c		= getRowsColumnByID(field1, field2, String.valueOf(id2));
		int[]	ids		= new int[c.getCount()];
		if (c.moveToFirst()) {
			do {
				ids[c.getPosition()] = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		
		return	ids;
	}
	
	public void insert(int id1, int id2){
		ContentValues cv = new ContentValues();
		cv.put(field1, Integer.valueOf(id1));
		cv.put(field2, Integer.valueOf(id2));
		insert(cv);
	}
	
}
