/*
 * SQLiteOpenHelper for the favourites database at schema version 1. onCreate makes the shoucang
 * table, whose four text columns use the same keys ResultItemClickListener reads: Item_cs,
 * ItemTitle, Item_cc and df. onUpgrade only logs, so raising the version leaves the existing
 * schema unchanged.
 */
package exam.key.namespace;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoritesDbHelper extends SQLiteOpenHelper {
	/**
	 * @param context
	 * @param name
	 */
	public FavoritesDbHelper(Context context, String name) {
		// A null factory selects the default cursor; version 1 is the value onUpgrade is compared
		// against.
		super(context, name, null, 1);
	}// init

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	public final void onCreate(SQLiteDatabase db) {
		System.out.println("Create!!!");		
		db.execSQL("create table shoucang ("+
                "Item_cs varchar(30)," +
                "ItemTitle varchar(100)," +
                "Item_cc varchar(30)," +
                "df varchar(10));");
		
	}//on create

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("Update!!!");		
	}

}//.class
