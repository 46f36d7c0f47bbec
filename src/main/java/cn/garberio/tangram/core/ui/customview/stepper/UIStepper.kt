/*
 * A numeric stepper that keeps an integer value between minValue and maxValue. It shows the value
 * in an EditText placed between decrement and increment buttons. Each write to value through its
 * setter disables the button for the bound it sits on, while the bound and default setters
 * re-clamp value and rewrite the text. Typed text is clamped as it changes, but the delegate and
 * the lambda are notified only through inputDone, which runs on a button step, on focus loss or on
 * an editor action. The class is also a coroutine scope on the main dispatcher whose job is
 * cancelled when the view detaches.
 */
package cn.garberio.tangram.core.ui.customview.stepper

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.toast
import cn.garberio.tangram.core.kit.click.click
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

/**
 * 步进器
 */
class UIStepper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr),CoroutineScope{
    private lateinit var decrementButton: ImageButton
    private lateinit var incrementButton: ImageButton
    private lateinit var editText: EditText
    var delegate: UIStepperDelegate? = null
    var onValueChangeListener: ((UIStepper, Int) -> Unit)? = null

    /**
     * Lazy, so the Job is created on the first coroutineContext access or at detach. Once it is
     * cancelled, coroutines launched later in this scope start already cancelled.
     */
    private val job: Job by lazy { Job() }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
        LogUtils.i("UIStepper onDetachedFromWindow")
    }



    var value: Int = 0
        /**
         * Example: with min 1 and max 5, setting 5 disables increment and enables decrement. The
         * setter touches both buttons, so it must not run before they are found.
         */
        private set(value) {
            field = value
            decrementButton.isEnabled = value != minValue
            incrementButton.isEnabled = value != maxValue
        }
    val enabled: Boolean = true

    var defaultValue: Int = 0
        set(value) {
            field = value
            if (field < minValue) field = minValue
            else if (field > maxValue) field = maxValue

            this.value = field
            this.editText.setText(this.value.toString())
        }

    var minValue: Int = 1
        set(value) {
            field = value
            // Only raises value. Example: value 3 with a new min of 5 becomes 5, while value 8
            // stays 8.
            this.value = max(this.value, value)
            this.editText.setText(this.value.toString())
        }

    var maxValue: Int = 99999
        set(value) {
            field = value
            // Only lowers value. Example: value 120 with a new max of 100 becomes 100.
            this.value = min(this.value, value)
            this.editText.setText(this.value.toString())
        }
    var stepValue: Int = 1


    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        inflate(context, R.layout.layout_uistepper, this)
        // The views must be found before the attribute reads below, because the minValue, maxValue
        // and defaultValue setters write to the buttons and the EditText.
        decrementButton = findViewById<ImageButton>(R.id.decrementButton)
        incrementButton = findViewById<ImageButton>(R.id.incrementButton)
        editText = findViewById<EditText>(R.id.edittext)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UIStepper)
        try {

            // Bounds are read before value, which is clamped into them. Missing attributes keep the
            // current defaults of 1 and 99999, and a missing value starts at the minimum.
            minValue = typedArray.getInt(R.styleable.UIStepper_minValue, minValue)
            maxValue = typedArray.getInt(R.styleable.UIStepper_maxValue, maxValue)
            defaultValue = typedArray.getInt(R.styleable.UIStepper_value, minValue)
            stepValue = typedArray.getInt(R.styleable.UIStepper_stepValue, stepValue)

        } finally {
            typedArray.recycle()
        }

        initView()
    }

    private fun initView() {
        editText.setText(this.value.toString())

        decrementButton.click {
            // At a bound it shows a toast instead of stepping. Otherwise it moves by stepValue,
            // stopping at the bound, shows the result and notifies listeners.
            if (value == minValue) {
                toast("不得小于$minValue")
            } else {
                value = max(value - stepValue, minValue)
                editText.setText(value.toString())
                inputDone()
            }

        }
        incrementButton.click {
            // Mirrors decrement. Example: value 8, step 5 and max 10 give min(13, 10) = 10, and
            // increment then disables.
            if (value == maxValue) {
                toast("不得大于$maxValue")
            } else {
                value = min(value + stepValue, maxValue)
                editText.setText(value.toString())
                inputDone()
            }

        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty text leaves value untouched, and inputDone later resets it to minValue. The
            // equality check ends the recursion caused by writing clamped text back: typing "150"
            // with max 100 sets value to 100 and writes "100", and the re-entered callback then
            // sees 100 == value and returns.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    val newValue = s.toString().trim().toInt()
                    if (newValue == this@UIStepper.value)return

                    this@UIStepper.value = newValue
                    if (newValue > maxValue){
                        this@UIStepper.value = maxValue
                        editText.setText(value.toString())
                    }

                    if (newValue < minValue){
                        this@UIStepper.value = minValue
                        editText.setText(value.toString())
                    }
                }
            }

        })

        // Leaving the field commits the typed value and notifies listeners.
        editText.setOnFocusChangeListener { view, isFocus ->
            if (!isFocus){
                inputDone()
            }
        }

        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                KeyboardUtils.hideSoftInput(this)
                // Losing focus already runs inputDone through the focus listener.
                if (editText.hasFocus()) clearFocus() else inputDone()
                true
            } else {
                false
            }
        }

    }

    /**
     * Inner, so an accepted input can write the enclosing stepper's value. With the no-argument
     * constructor the range stays 0..0.
     */
    inner class MinMaxFilter : InputFilter {
        private var intMin: Int = 0
        private var intMax: Int = 0
        constructor()
        constructor(minValue: Int, maxValue: Int) {
            intMin = minValue
            intMax = maxValue
        }
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            try {
                // Builds the text as it would read after the edit and parses it. Example: dest
                // "12" with "3" added at the end gives 123, which range 1..100 rejects.
                val input = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString().toInt()
                if (isInRange(intMin, intMax, input)) {
                    LogUtils.e(">>>>> input : " + input)
                    value = input
                    // Returning null accepts the edit as typed, while the empty string below
                    // discards it. Any result that does not parse as an Int is discarded.
                    return null
                }
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }
            return ""
        }
        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            // Accepts the bounds in either order, so (10, 1) behaves like (1, 10).
            return if (b > a) c in a..b else c in b..a
        }
    }


    private fun inputDone() {

        LogUtils.d(">>>>> inputDone : " + this.value)
        // An empty field falls back to minValue before anyone is notified.
        if (editText.text.toString().isEmpty()) {
            this.value = minValue
            editText.setText(this.value.toString())
        }

        // The delegate and the lambda both receive the same committed value, in this order.
        delegate?.stepperValueDidChange(this, this.value)
        onValueChangeListener?.invoke(this, this.value)
    }

    interface UIStepperDelegate {
        fun stepperValueDidChange(stepper: UIStepper, value: Int) {}
    }

}
