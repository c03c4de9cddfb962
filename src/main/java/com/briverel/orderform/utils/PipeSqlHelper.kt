/*
 * Saves and reads per-pipe AttachIdsModel records in a "pipe" table whose rows hold a pipeid, a
 * Gson JSON content column and an integer flag. Each public method builds either an ICurDeal query
 * object or an insert, update or delete helper. It passes that object with the activity to
 * RxSqlQuery.execute and hands what it emits to a callback inside subscribe. The nested query
 * classes turn a cursor into a list of models, one flag, or a pipeid-to-flag map, parsing content
 * back from JSON.
 */
package com.briverel.orderform.utils

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import com.google.gson.Gson
import com.briverel.base.base.activity.AbsActivity
import com.briverel.orderform.model.AttachIdsModel
import briverel.common.widget.addrsel.rxsql.ICurDeal
import briverel.common.widget.addrsel.rxsql.RxSqlDeleteHelper
import briverel.common.widget.addrsel.rxsql.RxSqlInsertHelper
import briverel.common.widget.addrsel.rxsql.RxSqlQuery
import briverel.common.widget.addrsel.rxsql.RxSqlQueryHelper
import briverel.common.widget.addrsel.rxsql.RxSqlUpdateHelper

class PipeSqlHelper {

    companion object {
        /**
         * One shared instance, created on the first get() call; the helper keeps no fields of its
         * own.
         */
        private val instance by lazy {
            PipeSqlHelper()
        }

        fun get(): PipeSqlHelper {
            return instance
        }
    }

    /**
     * 查询所有的管道，返回所有Pipeid
     */
    fun queryAll(act: AbsActivity, datas: (Map<String, Int>) -> Unit) {
        // The map comes from PipeQueryAll, keyed by pipeid with each row's flag.
        RxSqlQuery.execute(act, RxSqlQueryHelper(PipeQueryAll(), false)).subscribe {
            datas.invoke(it)
        }
    }

    /**
     * 查询当前flag
     */
    fun queryFlag(act: AbsActivity, id: String, datas: (Int) -> Unit) {
        // Receives -1 when no row matches, since PipeFlagQuery starts from that value.
        RxSqlQuery.execute(act, RxSqlQueryHelper(PipeFlagQuery(id), false)).subscribe {
            datas.invoke(it)
        }
    }


    /**
     * 查询当前保存的管道数据
     */
    fun query(act: AbsActivity, id: String, datas: (AttachIdsModel?) -> Unit) {
        RxSqlQuery.execute(act, RxSqlQueryHelper(PipeQuery(id), false)).subscribe {
            // An empty list means no row for this pipeid and is reported as null; with several
            // matching rows only the first model is passed on.
            if (it.isEmpty()) {
                datas.invoke(null)
                return@subscribe
            }
            datas.invoke(it[0])
        }
    }

    /**
     * 修改管道数据
     */
    fun update(act: AbsActivity, pipeid: String, content: AttachIdsModel, flag: Int, onSuc: () -> Unit) {
        val helper = RxSqlUpdateHelper("pipe", false)

        // 添加内容值
        val values = ContentValues()
        // content is stored as the Gson JSON of the model, which PipeQuery parses back into an
        // AttachIdsModel.
        values.put("content", Gson().toJson(content))
        values.put("flag", flag)
        helper.update(values)

        // 设置更新条件
        helper.setWhere("pipeid=" + DatabaseUtils.sqlEscapeString(pipeid))
        RxSqlQuery.execute(act, helper).subscribe {
            onSuc.invoke()
        }
    }

    fun delete(act: AbsActivity, pipeid: String, onSuc: () -> Unit) {
        val helper = RxSqlDeleteHelper("pipe", false)
        // Removes every row whose pipeid matches; onSuc runs when the delete emits.
        helper.setWhere("pipeid=" + DatabaseUtils.sqlEscapeString(pipeid))
        RxSqlQuery.execute(act, helper).subscribe {
            onSuc.invoke()
        }
    }


    /**
     * 插入一条数据
     */
    fun insert(absActivity: AbsActivity, pipeid: String, content: AttachIdsModel, flag: Int, onSuc: () -> Unit) {
        // Writes a new row with all three columns; unlike update, the pipeid itself is stored
        // here.
        val helper = RxSqlInsertHelper("pipe", false)
        val ctnVal = ContentValues()
        ctnVal.put("pipeid", pipeid)
        ctnVal.put("content", Gson().toJson(content))
        ctnVal.put("flag", flag)
        helper.insert(ctnVal)

        RxSqlQuery.execute(absActivity, helper).subscribe({
            onSuc.invoke()
        })
    }


    /**
     * 查询管道内容的实现
     */
    class PipeQuery(val id: String) : ICurDeal<List<AttachIdsModel>> {

        override fun getSql(): String {
            return "select * from pipe where pipeid=" + DatabaseUtils.sqlEscapeString(id)
        }

        /**
         * The list lives on the instance, so reading a second cursor with the same PipeQuery would
         * append to earlier results; query() builds a new one each call.
         */
        val data by lazy(LazyThreadSafetyMode.NONE) {
            mutableListOf<AttachIdsModel>()
        }

        override fun getDataFromCur(cur: Cursor?): List<AttachIdsModel> {
            cur?.let {
                while (it.moveToNext()) {
                    val id = it.getInt(it.getColumnIndex("id"))
                    val pipeid = it.getString(it.getColumnIndex("pipeid"))
                    val content = it.getString(it.getColumnIndex("content"))
                    val flag = it.getInt(it.getColumnIndex("flag"))

                    // Each row's content JSON becomes one AttachIdsModel, added in cursor order.
                    val model = Gson().fromJson(content, AttachIdsModel::class.java)

                    data.add(model)
                }
                // The cursor is closed once all rows are read; a null cursor yields the empty
                // list.
                it.close()
            }
            return data
        }
    }

    class PipeFlagQuery(val id: String) : ICurDeal<Int> {

        override fun getSql(): String {
            return "select * from pipe where pipeid=" + DatabaseUtils.sqlEscapeString(id)
        }

        /**
         * Stays -1 when the cursor is null or has no rows.
         */
        var data = -1

        override fun getDataFromCur(cur: Cursor?): Int {
            cur?.let {
                while (it.moveToNext()) {
                    val id = it.getInt(it.getColumnIndex("id"))
                    val pipeid = it.getString(it.getColumnIndex("pipeid"))
                    val content = it.getString(it.getColumnIndex("content"))

                    // Each matching row overwrites the value, so with two rows flagged 0 then 1
                    // the result is 1.
                    data = it.getInt(it.getColumnIndex("flag"))
                }
                it.close()
            }

            return data
        }
    }

    /*
    *  查询所有管道flag的实现
    */
    class PipeQueryAll : ICurDeal<Map<String, Int>> {

        /**
         * Maps pipeid to flag; a pipeid seen twice keeps the flag of the later row.
         */
        val ids by lazy(LazyThreadSafetyMode.NONE) {
            hashMapOf<String, Int>()
        }

        override fun getSql(): String {
            // Reads every row of the table, with no filter.
            return "select * from pipe "
        }

        override fun getDataFromCur(cur: Cursor?): Map<String, Int> {
            cur?.let {
                while (it.moveToNext()) {
                    val pipeid = it.getString(it.getColumnIndex("pipeid"))
                    val flag = it.getInt(it.getColumnIndex("flag"))
                    ids[pipeid] = flag
                }
                it.close()
            }
            return ids
        }
    }
}
