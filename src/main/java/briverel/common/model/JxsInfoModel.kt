/*
 * A DictModel entry whose value is dealerName, or an empty string when it is null.
 */
package briverel.common.model

data class JxsInfoModel(val dealerName: String?=null,val uid:String?=null):DictModel(){
    override fun getValue(): String {
        return dealerName ?: ""
    }
}
