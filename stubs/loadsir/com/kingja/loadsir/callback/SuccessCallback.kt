// Stand-in for the LoadSir library (com.kingja.loadsir.callback): the state that shows the registered content itself.
package com.kingja.loadsir.callback

class SuccessCallback private constructor() : Callback() {
    override fun onCreateView() = 0
}
