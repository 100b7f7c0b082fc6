/*
 * Opens the app's SQLCipher database file "pf.db" at schema version 10 and, when the file is first
 * created, seeds it by executing a raw-resource script chosen by the device language. Callers open
 * it through the password-taking getReadableDatabase or getWritableDatabase, whose synchronized
 * overrides only delegate to SQLiteOpenHelper. The seed script runs from onCreate, inside the
 * helper's own creation step.
 */
package com.velberio.pf.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.SQLException;

import com.velberio.pf.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Kept so runStartScript can reach the raw resources after construction.
	 */
	Context context;
	String name = "";
	
	public DatabaseHelper(Context ctx) {
		// The helper compares version 10 with the version stored in the file on open; onCreate
		// runs only when the file is new.
		super(ctx, "pf.db", null, 10);
		this.context = ctx;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		runStartScript(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase(String password) {
		return super.getReadableDatabase(password);
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		return super.getWritableDatabase(password);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	// Runs the locale-specific start script, one SQL statement per line.
	private void runStartScript(SQLiteDatabase db){
		// Any failure is thrown on, so the creation is rolled back and no partly seeded database
		// is kept.
		try{
			
			Resources resources = context.getResources();
			InputStream inputStream;
			// Only a Vietnamese locale gets start_vi; every other language falls back to start_en.
			if(Locale.getDefault().getLanguage().equals("vi")){
				inputStream = resources.openRawResource(R.raw.start_vi);	
			}else{
				inputStream = resources.openRawResource(R.raw.start_en);
			}
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream));
			String inputStr;
			try {
				// Each line is passed to execSQL whole, so every statement in the script must fit
				// on a single line.
				while ((inputStr = inputReader.readLine()) != null)
				{
					db.execSQL(inputStr);
				}
			} finally {
				// Runs even when execSQL throws, so the resource stream is closed whether or not
				// seeding succeeds.
				inputStream.close();
				inputReader.close();
			}
		}catch(Exception ex){
			throw new SQLException("start script failed", ex);
		}
	}

}
