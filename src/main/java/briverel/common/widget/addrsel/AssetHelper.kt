package briverel.common.widget.addrsel

import android.database.sqlite.SQLiteDatabase
import com.briverel.base.base.application.BaseApplication
import java.io.File

/**
 * Puts the address database in the app's database folder: doCopy(name) builds it, once, from the
 * plain data shipped in assets (address.csv for address.db: "id,name,parent id,level" a line;
 * level 1 province, 2 city, 3 district; parent 0 for a province) into table
 * address(id, name, parent_id, level). getDatabaseFilepath() is the file doCopy made.
 */
class AssetHelper private constructor() {

    companion object {
        private val inst by lazy { AssetHelper() }

        @JvmStatic
        fun instance(): AssetHelper = inst
    }

    private var dbFile: File? = null

    fun doCopy(name: String) {
        val ctx = BaseApplication.app
        val file = ctx.getDatabasePath(name)
        dbFile = file
        if (file.exists()) return
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".temp")
        temp.delete()
        val db = SQLiteDatabase.openOrCreateDatabase(temp, null)
        db.beginTransaction()
        try {
            db.execSQL("CREATE TABLE address (id INTEGER PRIMARY KEY, name TEXT NOT NULL, parent_id INTEGER NOT NULL, level INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX address_parent ON address (parent_id)")
            val insert = db.compileStatement("INSERT INTO address (id, name, parent_id, level) VALUES (?, ?, ?, ?)")
            ctx.assets.open(name.substringBeforeLast('.') + ".csv").bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() }.forEach { line ->
                    val cols = line.split(',')
                    insert.bindLong(1, cols[0].trim().toLong())
                    insert.bindString(2, cols[1].trim())
                    insert.bindLong(3, cols[2].trim().toLong())
                    insert.bindLong(4, cols[3].trim().toLong())
                    insert.executeInsert()
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            db.close()
        }
        temp.renameTo(file)
    }

    fun getDatabaseFilepath(): String = dbFile?.absolutePath ?: ""
}
