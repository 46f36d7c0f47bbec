/*
 * Checks the custom views under Robolectric by driving them through clicks, editor actions and
 * synthetic touch events. UIStepper clamps its value and toasts at its bounds. SearchBar reports
 * searches and clicks to its delegate. UITextField and the setupClearButtonWithAction extension
 * show or hide an end-side clear icon and clear the text when it is tapped.
 * SmartRefreshLayout.init wires the refresh callback. Views that depend on focus or drawable
 * bounds are first attached with setContentView and given a size with layout().
 */
package cn.garberio.tangram.core.ui

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import cn.garberio.tangram.core.*
import cn.garberio.tangram.core.databind.StringObservableField
import cn.garberio.tangram.core.ext.init
import cn.garberio.tangram.core.ext.setupClearButtonWithAction
import cn.garberio.tangram.core.ui.customview.searchview.SearchBar
import cn.garberio.tangram.core.ui.customview.stepper.UIStepper
import cn.garberio.tangram.core.ui.edittext.UITextField
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class T6ViewsTest {
    private val activity by lazy { hostActivity() }
    /**
     * Builds a single UP event at (x, 50). Only x decides whether it lands on the clear icon at
     * the end of a 300 px wide field.
     */
    private fun up(x: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50f, 0)
    /**
     * Attribute sets carry the view's custom attrs, such as searchEnabled and clearButtonModel,
     * into its constructor.
     */
    private fun attrs(attr: Int, value: String) = Robolectric.buildAttributeSet().addAttribute(attr, value).build()

    @Test
    fun stepperClampsStepsTakesTypedValuesAndToastsAtBounds() {
        val stepper = UIStepper(activity).also { activity.setContentView(it) }
        val seen = mutableListOf<Int>()
        // The listener records v and the delegate records -v, so seen shows both the values and
        // which of the two is told first.
        stepper.onValueChangeListener = { _, v -> seen += v }
        stepper.delegate = object : UIStepper.UIStepperDelegate {
            override fun stepperValueDidChange(stepper: UIStepper, value: Int) { seen += -value }
        }
        stepper.minValue = 1
        stepper.maxValue = 5
        stepper.stepValue = 2
        // A default of 9 is clamped to the maximum, so the stepper starts at 5.
        stepper.defaultValue = 9
        val text = stepper.findViewById<EditText>(R.id.edittext)
        fun state() = stepper.value to text.text.toString()
        fun tap(id: Int) = stepper.findViewById<View>(id).performClick()
        assertEquals(5 to "5", state())
        // Already at 5, so incrementing leaves the value alone and shows the upper-bound toast.
        tap(R.id.incrementButton)
        assertEquals("不得大于5", ShadowToast.getTextOfLatestToast())
        tap(R.id.decrementButton)
        tap(R.id.decrementButton)
        // Each step goes 5 to 3 to 1, and for each change the delegate hears about it before the
        // listener.
        assertEquals(listOf(-3, 3, -1, 1), seen)
        // At 1, a further decrement only toasts the lower bound.
        tap(R.id.decrementButton)
        assertEquals("不得小于1", ShadowToast.getTextOfLatestToast())
        // Typed text above the maximum is clamped right away, and the field shows the clamped
        // value.
        text.setText("50")
        assertEquals(5 to "5", state())
        text.setText("")
        // An empty field confirmed with DONE falls back to the minimum, 1.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(1 to "1", state())
        assertEquals(listOf(-1, 1), seen.takeLast(2))
    }

    @Test
    fun searchBarSearchesWithTextAndDisabledModeReportsClicks() {
        val events = mutableListOf<String>()
        val delegate = object : SearchBar.SearchBarDelegate {
            override fun searchBarSearchButtonClicked(searchBar: SearchBar, content: String) { events += content }
            override fun searchBarClicked(searchBar: SearchBar) { events += "clicked" }
        }
        val bar = SearchBar(activity).apply { this.delegate = delegate }
        bar.setContent("客厅电视")
        // The search action hands the field's current text to the delegate.
        bar.textField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val disabled = SearchBar(activity, attrs(R.attr.searchEnabled, "false")).apply { this.delegate = delegate }
        // With searchEnabled false the field can't take focus, and a click on the icon is reported
        // as searchBarClicked instead.
        assertFalse(disabled.textField.isFocusable)
        disabled.searchIconImageView.performClick()
        assertEquals(listOf("客厅电视", "clicked"), events)
    }

    @Test
    fun textFieldClearButtonFollowsItsMode() {
        // Attaching the field lets requestFocus take effect, and layout() gives it a width so the
        // icon gets bounds and touches can hit it.
        fun field(mode: String, text: String, focused: Boolean) = UITextField(activity, attrs(R.attr.clearButtonModel, mode)).apply {
            activity.setContentView(this)
            setText(text)
            if (focused) requestFocus() else clearFocus()
            layout(0, 0, 300, 100)
        }
        // Index 2 is the end drawable, where the clear icon sits.
        fun shown(f: UITextField) = f.compoundDrawablesRelative[2] != null
        fun shown(mode: String, text: String, focused: Boolean) = shown(field(mode, text, focused))
        // In order: "never" hides the icon; "always" shows it even when empty and unfocused;
        // "whileEditing" shows it only while focused; "unlessEditing" hides it while focused.
        assertEquals(listOf(false, true, true, false, false), listOf(shown("never", "a", true), shown("always", "", false),
            shown("whileEditing", "a", true), shown("whileEditing", "a", false), shown("unlessEditing", "a", true)))
        val tapped = field("unlessEditing", "a", false)
        assertTrue(shown(tapped))
        // x 295 falls on the icon at the end of the 300 px field, so the text is cleared.
        tapped.onTouchEvent(up(295f))
        assertEquals("", tapped.text.toString())
    }

    @Test
    fun editTextClearButtonAppearsWithTextAndClears() {
        val edit = EditText(activity).apply { setupClearButtonWithAction(); layout(0, 0, 300, 100) }
        edit.setText("abc")
        assertNotNull(edit.compoundDrawables[2])
        // x 10 is far from the icon, so the text stays.
        edit.dispatchTouchEvent(up(10f))
        assertEquals("abc", edit.text.toString())
        edit.dispatchTouchEvent(up(299f))
        assertEquals("", edit.text.toString())
        // Clearing the text removes the icon as well.
        assertNull(edit.compoundDrawables[2])
    }

    @Test
    fun refreshLayoutInitAndStringObservableField() {
        val refresh = SmartRefreshLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(refresh)
        var refreshed = 0
        // Refresh increments the counter; the empty lambda is the load-more callback, which stays
        // disabled.
        refresh.init({ refreshed++ }, { }, enableLoadMore = false)
        assertFalse(refresh.autoLoadMore())
        assertTrue(refresh.autoRefresh())
        // Advances the clock far enough for the triggered refresh to call back exactly once.
        idle(2000)
        assertEquals(1, refreshed)
        val field = StringObservableField()
        // A new StringObservableField reads as an empty string rather than null.
        assertEquals("", field.get())
    }

    @Test
    fun stepperWithoutValueStartsAtItsMinimum() {
        assertEquals(1, UIStepper(activity).value)
    }

    @Test
    fun stepperStepStopsAtTheBound() {
        // From 3, a step of 5 would go below the minimum, so the value lands on 1 and the
        // decrement button is disabled.
        val stepper = UIStepper(activity).apply { stepValue = 5; defaultValue = 3 }
        val decrement = stepper.findViewById<View>(R.id.decrementButton)
        decrement.performClick()
        assertEquals(1 to false, stepper.value to decrement.isEnabled)
    }

    @Test
    fun clearButtonGoesByTheTouchInTheField() {
        val edit = EditText(activity).apply { setupClearButtonWithAction(); layout(0, 0, 300, 100); setText("abc") }
        // The raw x stays 310 while the local x becomes 10. Keeping the text shows the hit test
        // uses the position inside the field.
        edit.dispatchTouchEvent(up(310f).apply { offsetLocation(-300f, 0f) }) // x 10 in a field 300 px from the screen's left
        assertEquals("abc", edit.text.toString())
    }
}
