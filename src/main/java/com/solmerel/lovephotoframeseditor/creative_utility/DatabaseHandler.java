/*
 * Stores photo-frame templates and the text and component items placed on them in a local SQLite
 * database, and reads them back as TemplateInfo, TextInfo and ComponentInfo objects. A template
 * row is inserted first. The id it returns is the TEMPLATE_ID that text and component rows carry,
 * and the read methods and deleteTemplateInfo use it to find a template's items. Every method
 * opens its own database connection and closes it before returning, so no connection is held
 * between calls. Reads map cursor columns by position, so they depend on the column order in the
 * CREATE TABLE strings at the end of the class.
 */
package com.solmerel.lovephotoframeseditor.creative_utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "LOVEPHOTOFRAMES_DB";

	// Table Names
	private static final String TEMPLATES = "TEMPLATES";
	private static final String TEXT_INFO = "TEXT_INFO";
	private static final String COMPONENT_INFO = "COMPONENT_INFO";

	// template info columns.
	private static final String TEMPLATE_ID = "TEMPLATE_ID";
	private static final String THUMB_URI = "THUMB_URI";
	private static final String FRAME_URI = "FRAME_URI";
	private static final String TYPE = "TYPE";

	// TEXT Info column
	private static final String TEXT_ID = "TEXT_ID";
	private static final String TEXT = "TEXT";
	private static final String FONT_NAME = "FONT_NAME";
	private static final String TEXT_COLOR = "TEXT_COLOR";
	private static final String TEXT_ALPHA = "TEXT_ALPHA";
	private static final String SHADOW_COLOR = "SHADOW_COLOR";
	private static final String SHADOW_PROG = "SHADOW_PROG";
	private static final String BG_DRAWABLE = "BG_DRAWABLE";
	private static final String BG_COLOR = "BG_COLOR";
	private static final String BG_ALPHA = "BG_ALPHA";
	private static final String POS_X = "POS_X";
	private static final String POS_Y = "POS_Y";
	/**
	 * The column name is spelled this way in the stored schema; renaming it changes the table
	 * definition and needs a version bump to take effect.
	 */
	private static final String WIDHT = "WIDHT";
	private static final String HEIGHT = "HEIGHT";
	private static final String ROTATION = "ROTATION";
	/**
	 * The trailing underscore keeps the column name from being parsed as the SQL keyword ORDER.
	 */
	private static final String ORDER = "ORDER_";

	// Component Info Column
	private static final String COMP_ID = "COMP_ID";
	private static final String RES_ID = "RES_ID";
	private static final String STC_COLOR = "STC_COLOR";
	private static final String STC_OPACITY = "STC_OPACITY";
	private static final String Y_ROTATION = "Y_ROTATION";

	/**
	 * Builds a new helper on every call rather than returning a shared one; each instance opens
	 * the same database file.
	 */
	public static DatabaseHandler getDbHandler(Context context) {
		return new DatabaseHandler(context);
	}

	public DatabaseHandler(Context context) {
		// The database file is kept in the app's private storage
		super(context, DATABASE_NAME + ".db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the database file does not exist yet, so all three
		// tables are created together on first use.
		db.execSQL(CREATE_TABLE_TEMPLATES);
		db.execSQL(CREATE_TABLE_TEXT_INFO);
		db.execSQL(CREATE_TABLE_COMPONENT_INFO);
		Log.i("testing", "Database Created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps the upgrade from throwing when a table is absent; the tables are then
		// rebuilt empty by onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + TEMPLATES);
		db.execSQL("DROP TABLE IF EXISTS " + TEXT_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + COMPONENT_INFO);
		onCreate(db);
	}

	/**
	 * TEMPLATE_ID is not put, so SQLite assigns the next rowid. That id is returned, or -1 if the
	 * insert fails, and callers pass it as TEMPLATE_ID to the text and component inserts.
	 */
	public long insertTemplateRow(TemplateInfo rowInfo) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put(THUMB_URI, rowInfo.getTHUMB_URI());
		row.put(FRAME_URI, rowInfo.getFRAME_URI());
		row.put(TYPE, rowInfo.getTYPE());
		Log.i("testing","Before insertion ");
		// Inserting Row
		long id = database.insert(TEMPLATES, null, row);
		Log.i("testing","ID "+id);
		Log.i("testing","Framepath "+rowInfo.getFRAME_URI());
		Log.i("testing","Thumb Path "+rowInfo.getTHUMB_URI());
		database.close();// Closing database connection
		return id;
	}
	/**
	 * Returns nothing; the new row id is only written to the log.
	 */
	public void insertComponentInfoRow(ComponentInfo rowInfo) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues row = new ContentValues();
		// The TEMPLATE_ID column has TEXT affinity, so an int id such as 7 is stored as the text
		// '7', which the quoted lookups in the read methods match.
		row.put(TEMPLATE_ID, rowInfo.getTEMPLATE_ID());
		row.put(POS_X, rowInfo.getPOS_X());
		row.put(POS_Y, rowInfo.getPOS_Y());
		row.put(WIDHT, rowInfo.getWIDTH());
		row.put(HEIGHT, rowInfo.getHEIGHT());
		row.put(ROTATION, rowInfo.getROTATION());
		row.put(Y_ROTATION, rowInfo.getY_ROTATION());
		row.put(RES_ID, rowInfo.getRES_ID());
		row.put(TYPE, rowInfo.getTYPE());
		row.put(ORDER, rowInfo.getORDER());
		row.put(STC_COLOR, rowInfo.getSTC_COLOR());
		row.put(STC_OPACITY, rowInfo.getSTC_OPACITY());
		// Inserting Row
		long id = database.insert(COMPONENT_INFO, null, row);
		Log.e("insert id",id+"");
		database.close();// Closing database connection
	}
	public void insertTextRow(TextInfo rowInfo) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put(TEMPLATE_ID, rowInfo.getTEMPLATE_ID());
		row.put(TEXT, rowInfo.getTEXT());
		row.put(FONT_NAME, rowInfo.getFONT_NAME());
		row.put(TEXT_COLOR, rowInfo.getTEXT_COLOR());
		row.put(TEXT_ALPHA, rowInfo.getTEXT_ALPHA());
		row.put(SHADOW_COLOR, rowInfo.getSHADOW_COLOR());
		row.put(SHADOW_PROG, rowInfo.getSHADOW_PROG());
		row.put(BG_DRAWABLE, rowInfo.getBG_DRAWABLE());
		row.put(BG_COLOR, rowInfo.getBG_COLOR());
		row.put(BG_ALPHA, rowInfo.getBG_ALPHA());
		row.put(POS_X, rowInfo.getPOS_X());
		row.put(POS_Y, rowInfo.getPOS_Y());
		row.put(WIDHT, rowInfo.getWIDTH());
		row.put(HEIGHT, rowInfo.getHEIGHT());
		row.put(ROTATION, rowInfo.getROTATION());
		row.put(TYPE, rowInfo.getTYPE());
		row.put(ORDER, rowInfo.getORDER());
		Log.i("testing","Before TEXT insertion ");
		// Inserting Row
		long id = database.insert(TEXT_INFO, null, row);
		Log.i("testing","TEXT ID "+id);
		database.close();// Closing database connection
	}

	/**
	 * Returns the templates of one type, highest TEMPLATE_ID first; when nothing matches, the
	 * result is an empty list, not null.
	 */
	public ArrayList<TemplateInfo> getTemplateList(String templateType) {
		ArrayList<TemplateInfo> templateQueryList = new ArrayList<TemplateInfo>();
		String selectQuery = "SELECT  * FROM " + TEMPLATES + " WHERE "
				+ TYPE + "=?"
				+ " ORDER BY " + TEMPLATE_ID + " DESC;";
		SQLiteDatabase database = getReadableDatabase();
		// The type is bound as a parameter; a null type becomes the string "null" through
		// String.valueOf, so it matches only rows holding that text.
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(templateType)});
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						TemplateInfo templateInfo = new TemplateInfo(
								cursor.getString(0), cursor.getString(1),
								cursor.getString(2));
						// The setters assign each field from its column position in
						// CREATE_TABLE_TEMPLATES (0 id, 1 thumb, 2 frame, 3 type), replacing
						// whatever the constructor received.
						templateInfo.setTEMPLATE_ID(cursor.getInt(0));
						templateInfo.setTHUMB_URI(cursor.getString(1));
						templateInfo.setFRAME_URI(cursor.getString(2));
						templateInfo.setTYPE(cursor.getString(3));
						// Adding template to list
						templateQueryList.add(templateInfo);
					} while (cursor.moveToNext());
					// Both exit paths close the cursor and the database before returning.
					cursor.close();
					database.close();
					return templateQueryList;
				}
			}
			cursor.close();
		}
		database.close();
		return templateQueryList;
	}

	/**
	 * Same mapping as the typed overload but without the TYPE filter, so every template comes
	 * back, highest id first.
	 */
	public ArrayList<TemplateInfo> getTemplateList() {
		ArrayList<TemplateInfo> templateQueryList = new ArrayList<TemplateInfo>();
		String selectQuery = "SELECT  * FROM " + TEMPLATES+ " ORDER BY "+ TEMPLATE_ID+" DESC;";
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						TemplateInfo templateInfo = new TemplateInfo(
								cursor.getString(0), cursor.getString(1),
								cursor.getString(2));
						templateInfo.setTEMPLATE_ID(cursor.getInt(0));
						templateInfo.setTHUMB_URI(cursor.getString(1));
						templateInfo.setFRAME_URI(cursor.getString(2));
						templateInfo.setTYPE(cursor.getString(3));
						// Adding template to list
						templateQueryList.add(templateInfo);
					} while (cursor.moveToNext());
					cursor.close();
					database.close();
					return templateQueryList;
				}
			}
			cursor.close();
		}
		database.close();
		return templateQueryList;
	}

	public ArrayList<ComponentInfo> getComponentInfoList(int templateID,
			String type) {
		ArrayList<ComponentInfo> componentQueryList = new ArrayList<ComponentInfo>();
		// The id is concatenated as a quoted literal, for example WHERE TEMPLATE_ID='7' AND TYPE =
		// ?, matching the text-stored id; only the type is bound.
		String selectQuery = "SELECT * FROM " + COMPONENT_INFO + " WHERE "
				+ TEMPLATE_ID + "='" + templateID + "'" + " AND " + TYPE
				+ " = ?";
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(type)});
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						ComponentInfo info = new ComponentInfo(cursor.getInt(0),
								cursor.getInt(1), cursor.getInt(2),
								cursor.getInt(3), cursor.getInt(4),
								cursor.getInt(5), cursor.getInt(6),
								cursor.getString(7), cursor.getString(8),
								cursor.getInt(9), cursor.getInt(10),
								cursor.getInt(11));
						// Positions 0 to 12 follow CREATE_TABLE_COMPONENT_INFO. Because those
						// columns hold text, getFloat parses a stored "12.5" back to 12.5f and
						// getInt parses "300" to 300.
						info.setCOMP_ID(cursor.getInt(0));
						info.setTEMPLATE_ID(cursor.getInt(1));
						info.setPOS_X(cursor.getFloat(2));
						info.setPOS_Y(cursor.getFloat(3));
						info.setWIDTH(cursor.getInt(4));
						info.setHEIGHT(cursor.getInt(5));
						info.setROTATION(cursor.getFloat(6));
						info.setY_ROTATION(cursor.getFloat(7));
						info.setRES_ID(cursor.getString(8));
						info.setTYPE(cursor.getString(9));
						info.setORDER(cursor.getInt(10));
						info.setSTC_COLOR(cursor.getInt(11));
						info.setSTC_OPACITY(cursor.getInt(12));

						// Adding component to list
						componentQueryList.add(info);
					} while (cursor.moveToNext());
					cursor.close();
					database.close();
					return componentQueryList;
				}
			}
			cursor.close();
		}
		database.close();
		return componentQueryList;
	}
	public ArrayList<TextInfo> getTextInfoList(int templateID) {
		ArrayList<TextInfo> textQueryList = new ArrayList<TextInfo>();
		// Returns all text items of the template whatever their TYPE. There is no ORDER BY, so row
		// order is whatever SQLite yields, and the ORDER_ value is only read, not used to sort.
		String selectQuery = "SELECT * FROM " + TEXT_INFO + " WHERE "+ TEMPLATE_ID + "='" + templateID + "'";
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						TextInfo textInfo = new TextInfo(cursor.getInt(0),
								cursor.getString(1), cursor.getString(2),
								cursor.getInt(3), cursor.getInt(4),
								cursor.getInt(5), cursor.getInt(6),
								cursor.getString(7), cursor.getInt(8),
								cursor.getInt(9), cursor.getInt(10),
								cursor.getFloat(11), cursor.getInt(12),
								cursor.getInt(13), cursor.getInt(14),
								cursor.getString(15), cursor.getInt(16));
						// Positions 0 to 17 follow CREATE_TABLE_TEXT_INFO, from TEXT_ID through
						// ORDER_; adding or moving a column there shifts every index below it.
						textInfo.setTEXT_ID(cursor.getInt(0));
						textInfo.setTEMPLATE_ID(cursor.getInt(1));
						textInfo.setTEXT(cursor.getString(2));
						textInfo.setFONT_NAME(cursor.getString(3));
						textInfo.setTEXT_COLOR(cursor.getInt(4));
						textInfo.setTEXT_ALPHA(cursor.getInt(5));
						textInfo.setSHADOW_COLOR(cursor.getInt(6));
						textInfo.setSHADOW_PROG(cursor.getInt(7));
						textInfo.setBG_DRAWABLE(cursor.getString(8));
						textInfo.setBG_COLOR(cursor.getInt(9));
						textInfo.setBG_ALPHA(cursor.getInt(10));
						textInfo.setPOS_X(cursor.getFloat(11));
						textInfo.setPOS_Y(cursor.getFloat(12));
						textInfo.setWIDTH(cursor.getInt(13));
						textInfo.setHEIGHT(cursor.getInt(14));
						textInfo.setROTATION(cursor.getFloat(15));
						textInfo.setTYPE(cursor.getString(16));
						textInfo.setORDER(cursor.getInt(17));

						// Adding text info to list
						textQueryList.add(textInfo);
					} while (cursor.moveToNext());
					cursor.close();
					database.close();
					return textQueryList;
				}
			}
			cursor.close();
		}
		database.close();
		return textQueryList;
	}

	/**
	 * Removes the template row and every text and component row carrying its id. The three
	 * statements run one after another with no transaction, so if a later one throws, the earlier
	 * deletions stay and false is returned.
	 */
	public boolean deleteTemplateInfo(int id) {
		try{
			SQLiteDatabase database = this.getWritableDatabase();
			// Against the INTEGER PRIMARY KEY, SQLite converts the quoted '7' to the integer 7
			// before comparing. In the two child tables the comparison is text to text.
			database.execSQL("DELETE FROM " + TEMPLATES +" WHERE "+ TEMPLATE_ID+ "="+"'"+id+"'");
			database.execSQL("DELETE FROM " + COMPONENT_INFO +" WHERE "+ TEMPLATE_ID+ "="+"'"+id+"'");
			database.execSQL("DELETE FROM " + TEXT_INFO +" WHERE "+ TEMPLATE_ID+ "="+"'"+id+"'");
			database.close();
		}
		catch(Exception e)
		{
			// Any failure, including failing to open the database, is printed and turned into a
			// false result instead of being thrown.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * TEMPLATE_ID as INTEGER PRIMARY KEY aliases the rowid, which is why an insert without it gets
	 * an id assigned.
	 */
	private static final String CREATE_TABLE_TEMPLATES = "CREATE TABLE "
			+ TEMPLATES + "(" + TEMPLATE_ID + " INTEGER PRIMARY KEY,"
			+ THUMB_URI + " TEXT," + FRAME_URI + " TEXT,"+ TYPE +" TEXT"+ ")";
	/**
	 * Every column except the key has TEXT affinity, so numeric values are stored as text and
	 * converted back by the cursor getters on read.
	 */
	private static final String CREATE_TABLE_TEXT_INFO = "CREATE TABLE "
			+ TEXT_INFO + "(" + TEXT_ID + " INTEGER PRIMARY KEY,"
			+ TEMPLATE_ID + " TEXT," + TEXT + " TEXT," + FONT_NAME + " TEXT,"
			+ TEXT_COLOR + " TEXT," + TEXT_ALPHA + " TEXT," + SHADOW_COLOR
			+ " TEXT," + SHADOW_PROG + " TEXT," + BG_DRAWABLE + " TEXT,"
			+ BG_COLOR + " TEXT," + BG_ALPHA + " TEXT," + POS_X + " TEXT,"
			+ POS_Y + " TEXT," + WIDHT + " TEXT," + HEIGHT + " TEXT,"
			+ ROTATION + " TEXT," + TYPE + " TEXT," + ORDER + " TEXT" + ")";
	/**
	 * The order of these columns must stay in step with the cursor indices in
	 * getComponentInfoList.
	 */
	private static final String CREATE_TABLE_COMPONENT_INFO = "CREATE TABLE "
			+ COMPONENT_INFO + "(" + COMP_ID + " INTEGER PRIMARY KEY,"
			+ TEMPLATE_ID + " TEXT," + POS_X + " TEXT," + POS_Y + " TEXT,"
			+ WIDHT + " TEXT," + HEIGHT + " TEXT," + ROTATION + " TEXT,"+ Y_ROTATION +" TEXT,"
			+ RES_ID + " TEXT," + TYPE + " TEXT," + ORDER + " TEXT,"+ STC_COLOR +" TEXT,"+ STC_OPACITY +" TEXT"+ ")";
}
