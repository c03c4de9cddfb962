package briverel.common.widget.addrsel.rxsql

import android.database.sqlite.SQLiteDatabase

/**
 * The one open connection to the app's database file (set by setPath): the address tables and
 * the pipe drafts (table pipe: id, pipeid, content, flag).
 */
class DBManager private constructor() {

    companion object {
        private val inst by lazy { DBManager() }

        @JvmStatic
        fun get(): DBManager = inst
    }

    private var path: String = ""
    private var db: SQLiteDatabase? = null

    @Synchronized
    fun setPath(path: String) {
        if (path == this.path) return
        db?.close()
        db = null
        this.path = path
    }

    @Synchronized
    fun getDatabase(): SQLiteDatabase {
        db?.let { if (it.isOpen) return it }
        val opened = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY)
        opened.execSQL("CREATE TABLE IF NOT EXISTS pipe (id INTEGER PRIMARY KEY AUTOINCREMENT, pipeid TEXT, content TEXT, flag INTEGER)")
        db = opened
        return opened
    }
}
