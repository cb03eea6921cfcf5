// Stand-in for the B4A SQL library: a SQLite database and its cursors over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags));
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    /** The first column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        try (Cursor c = getObject().rawQuery(query, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public void Close() {
        if (IsInitialized())
            getObject().close();
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<Cursor> {
        public boolean NextRow() {
            return getObject().moveToNext();
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
