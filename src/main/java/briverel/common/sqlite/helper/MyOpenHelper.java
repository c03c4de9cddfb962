/*
 * Opens the greenDAO database either by name in the default location or from a given file, and
 * migrates the PipeModelDao table on upgrade. The file constructor sets a flag that makes both
 * getters open that file directly whenever it exists. Otherwise they fall back to the parent
 * helper. Opening the file directly skips the parent's version check, so onUpgrade only runs on
 * the fallback path.
 */
package briverel.common.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.greenrobot.greendao.database.Database;

import briverel.common.sqlite.DaoMaster;
import briverel.common.sqlite.PipeModelDao;

public class MyOpenHelper extends DaoMaster.OpenHelper {
    private File file;
    private boolean isUseLocation = false;

    public MyOpenHelper(Context context, String name) {
        super(context, name, null);
    }

    public MyOpenHelper(Context context, File file) {
        super(context, file.getName(), null);
        this.file = file;
        isUseLocation = true;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Migration runs after the parent's upgrade logic, and only when the version actually
        // increases.
        if (oldVersion < newVersion) {
            MigrationHelper.migrate(db, PipeModelDao.class);
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (isUseLocation && file.exists()) {
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } else {
            return super.getReadableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // A missing file goes to the parent helper instead, so openOrCreateDatabase below only
        // ever opens an existing file.
        if (isUseLocation && file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
        } else {
            return super.getWritableDatabase();
        }
    }
}
