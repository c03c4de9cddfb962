package briverel.common.widget.indexlib.IndexBar.bean

/** A city picked for searching places: its name and AMap city code. */
class CityBean {
    var city: String = ""
    var citycode: String = ""
}
