/*
 * String ObservableField defaulting to empty, whose get asserts the stored value is non-null.
 */
package cn.garberio.tangram.core.databind

import androidx.databinding.ObservableField

class StringObservableField @JvmOverloads constructor(value: String = "") :
    ObservableField<String>(value) {
    override fun get(): String {
        return super.get()!!
    }

}
