/*
 * Exercises the three SQLite table wrappers against an in-memory database: the key-value table,
 * the relations table and the vocabulary table. Each test covers a wrapper's reads, writes,
 * counts, paging and deletes. Each test first creates its table with raw SQL, so a wrapper only
 * ever sees the table and column names passed to its constructor. The last test counts cursors
 * through a custom factory to check that reads close every cursor they open, whether or not they
 * find rows.
 */
package agc.AgcEngine.Ayo.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteTableTest {
	/**
	 * SQLiteDatabase.create(null) opens an in-memory database, and JUnit builds a new instance for
	 * each test, so each test starts from an empty database.
	 */
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	@Test
	public void keyValueTable() {
		db.execSQL("CREATE TABLE kv (k TEXT, v TEXT)");
		SQLiteKeyValueTable t = new SQLiteKeyValueTable(db, "kv", "k", "v");
		t.setValue("a", "1");
		t.setValue("b", "2");
		t.setValue("c", "3");
		// Setting an existing key replaces its value instead of adding a row, which the count of 3
		// below depends on.
		t.setValue("a", "one");
		assertEquals("one", t.getValue("a"));
		assertEquals(3, t.count(null));
		assertEquals(1, t.countByID("k", "b"));
		t.delete("b");
		assertNull(t.getValue("b"));
		// With b deleted, the rows left are a and c, and a page at offset 1 with one row holds c,
		// so paging here follows insertion order.
		HashMap<String, String> page = t.getValues(1, 1);
		assertEquals(1, page.size());
		assertEquals("3", page.get("c"));
		// Zero for both arguments returns the two remaining rows, so zero does not mean an empty
		// page.
		assertEquals(2, t.getValues(0, 0).size());
		// updateColumn writes the value into every row and returns how many changed, which is two
		// after the delete.
		assertEquals(2, t.updateColumn("v", "x"));
		assertEquals("x", t.getRowColumnByID("v", "k", "c"));
		assertEquals(2, t.deleteAll());
	}

	@Test
	public void relationsTable() {
		db.execSQL("CREATE TABLE rel (a INTEGER, b INTEGER)");
		SQLiteRelationsTable t = new SQLiteRelationsTable(db, "rel", "a", "b");
		t.insert(1, 10);
		t.insert(1, 11);
		t.insert(2, 10);
		assertEquals(1, t.countRows(1, 11));
		assertEquals(2, t.countRowsByField1(1));
		assertEquals(2, t.countRowsByField2(10));
		assertArrayEquals(new int[] {10, 11}, t.getIDsByField1(1));
		assertArrayEquals(new int[] {1, 2}, t.getIDsByField2(10));
		t.delete(1, 10);
		assertArrayEquals(new int[] {11}, t.getIDsByField1(1));
		t.deleteByField2(10);
		t.deleteByField1(1);
		assertEquals(0, t.count(null));
	}

	@Test
	public void vocabularyTableWithIdsAndPaging() {
		db.execSQL("CREATE TABLE voc (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
		SQLiteVacabularyTable t = new SQLiteVacabularyTable(db, "voc", "id", "value");
		// AUTOINCREMENT ids start at 1, so three inserts get 1, 2 and 3, and insert returns the
		// new id.
		assertEquals(1, t.insert("red"));
		t.insert("green");
		assertEquals(3, t.insert("blue"));
		assertEquals(3, t.getLastInsertID());
		// getID hands the id back as a String, and get, set and delete take it in that form.
		assertEquals("2", t.getID("green"));
		t.set("2", "lime");
		assertEquals("lime", t.get("2"));
		t.delete("1");
		t.deleteByValue("blue");
		assertEquals(1, t.getRecords(0, 10).size());
		assertEquals("lime", t.getRecords(0, 1).get("2"));
		// Offset 5 lies past the single remaining row and gives an empty map rather than an error.
		assertEquals(0, t.getRecords(5, 1).size());
		assertNull(t.get("1"));
	}

	@Test
	public void readsCloseTheirCursorsWithOrWithoutRows() {
		final int[] open = {0};
		// The factory counts up for every cursor it builds, and close counts down once per cursor;
		// the isClosed guard keeps a second close from lowering the count twice, so zero at the
		// end means every cursor was closed.
		SQLiteDatabase counted = SQLiteDatabase.create((database, driver, table, query) -> {
			open[0]++;
			return new SQLiteCursor(driver, table, query) {
				@Override
				public void close() {
					if (!isClosed()) open[0]--;
					super.close();
				}
			};
		});
		counted.execSQL("CREATE TABLE rel (a INTEGER, b INTEGER)");
		counted.execSQL("CREATE TABLE voc (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
		SQLiteRelationsTable rel = new SQLiteRelationsTable(counted, "rel", "a", "b");
		rel.insert(1, 10);
		assertArrayEquals(new int[] {10}, rel.getIDsByField1(1));
		assertArrayEquals(new int[] {1}, rel.getIDsByField2(10));
		// The empty vocabulary table covers a read that finds no rows, which must still close its
		// cursor.
		assertEquals(0, new SQLiteVacabularyTable(counted, "voc", "id", "value").getRecords(0, 10).size());
		assertEquals(0, open[0]);
	}
}
