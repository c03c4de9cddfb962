/*
 * Bundles pressure-test results and images for one order. showNoPressureTestData is true only when
 * isIntelligentTest is 2 and no pass result is set.
 */
package briverel.common.model

import com.velmerex.other.model.PressureTestDataModel
import com.velmerex.other.model.SmartModel

class PressureTestDetailModel(
    var intelligentPressureImage: SmartModel? = null,
    var orderServiceType: Int? = null,
    var manualPressureImage: List<AttachModel>? = null,
    var passPressureTest: Int? = null,
    var isIntelligentTest: Int? = null,
    var pressureTestData: PressureTestDataModel? = null
) {
    fun showNoPressureTestData(): Boolean{
        // A null passPressureTest counts the same as 0.
        return isIntelligentTest == 2 && (passPressureTest == 0 || passPressureTest == null)
    }
}
