package com.example.ghalamhefz;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app's SQLite database. On first use the database is built from the SQL script in
 * assets; after that the same file is kept, so every change stays across restarts.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "ghalamhefz.db";
	static final String DB_SCRIPT = "ghalamhefz.sql";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Runs the script once, in one transaction, when no database file exists yet.
	 */
	public void createDataBase() throws IOException {
		// This check must run before getWritableDatabase, which creates the file. Once the file
		// exists, later calls return here and keep the stored data.
		if (myContext.getDatabasePath(DB_NAME).exists())
			return;
		InputStream is = myContext.getAssets().open(DB_SCRIPT);
		ByteArrayOutputStream script = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) != -1)
			script.write(buffer, 0, n);
		is.close();
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Splits where ';' ends a line, so each statement must close with ';' and a line
			// break. Semicolons inside a line stay in the statement, and blank pieces are skipped.
			for (String statement : script.toString("UTF-8").split(";\\s*\n")) {
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void openDataBase() throws SQLException {
		getWritableDatabase();
	}

	/**
	 * Tables come from the script in createDataBase, so nothing runs here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
