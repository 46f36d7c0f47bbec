// Stand-in for the BRV library (com.drake.brv.utils): global settings of the binding adapter.
package com.drake.brv.utils

object BRV {
    /** Id of the data-binding variable each item's model is bound to (0: none is bound). */
    var modelId = 0
}
