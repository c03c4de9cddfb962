/*
 * Holds the title, icon pair and counters of one bottom-bar item.
 */
package briverel.common.widget.common

data class BottomBarModel(
    var title : String ,
    var icon : Int ,
    var iconSelector : Int ,
    var flag : Int = 0 ,
    var number : Int = 0
)
