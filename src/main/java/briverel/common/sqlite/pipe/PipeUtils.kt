/*
 * Reads and writes PipeModel rows keyed by pipeid through the shared DaoSession, passing results
 * to callbacks that run before each method returns. If DbHelper.mDaoSession is null, every method
 * returns without calling its callback. updateByOrderId uses queryItemByOrderId to reuse an
 * existing row or start a new one before saving.
 */
package briverel.common.sqlite.pipe

import briverel.common.sqlite.PipeModelDao
import briverel.common.sqlite.helper.DbHelper

object PipeUtils {
    fun queryItemByOrderId(id:String?,callback:(PipeModel?)->Unit){
        DbHelper.mDaoSession?.apply {
            val ls = pipeModelDao.queryBuilder().where(PipeModelDao.Properties.Pipeid.eq(id)).list()
            // Only the first matching row is passed on; no match gives null.
            callback(if(ls.isNullOrEmpty()) null else ls[0])
        }
    }

    fun queryAll(callback:(HashMap<String,Int>)->Unit){
        DbHelper.mDaoSession?.apply {
            val list = pipeModelDao.queryBuilder().list()
            val map = hashMapOf<String,Int>()
            list.forEach {
                // Rows without a pipeid are skipped, and for duplicate pipeids the later row's
                // flag wins.
                if (!it.pipeid.isNullOrEmpty()){
                    map[it.pipeid] = it.flag
                }
            }
            callback(map)
        }
    }

    fun queryPicListByOrderId(id:String?,callback:(PipeModel?)->Unit){
        DbHelper.mDaoSession?.apply {
            val ls = pipeModelDao.queryBuilder().where(PipeModelDao.Properties.Pipeid.eq(id)).list()
            callback(if(ls.isNullOrEmpty()) null else ls[0])
        }
    }

    fun updateByOrderId(id:String?,content:String?,flag:Int,onSuc:()->Unit){
        DbHelper.mDaoSession?.apply {
            queryItemByOrderId(id){
                var edit = it
                if (edit == null) {
                    edit = PipeModel()
                }
                edit?.let { item ->
                    item?.pipeid = id
                    item?.content = content
                    item?.flag = flag
                    // A new PipeModel is inserted and an existing one is overwritten; onSuc runs
                    // only when insertOrReplace does not return -1.
                    if (insertOrReplace(edit) != -1L){
                        onSuc()
                    }
                }
            }
        }
    }

    fun deleteByOrderId(id:String?,callback: () -> Unit) {
        DbHelper.mDaoSession?.apply {
            pipeModelDao.queryBuilder().where(PipeModelDao.Properties.Pipeid.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            // Runs whether or not any row matched.
            callback()
        }
    }
}
