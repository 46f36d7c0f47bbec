/*
 * Checks that SocialBean and SessionBean come back equal after being written to and read from a
 * Parcel, both fully filled and mostly defaulted. SessionBean is also round-tripped through
 * kotlinx.serialization JSON.
 */
package cn.garberio.screencast.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A19: the beans survive a Parcel round trip; SessionBean a JSON round trip. */
@RunWith(RobolectricTestRunner::class)
class BeanParcelTest {

    /**
     * Writes the bean with flags 0 and rewinds to position 0, because reading starts where the
     * cursor is. The parcel is recycled in finally.
     */
    private fun <T : Parcelable> roundTrip(bean: T): T {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(bean, 0)
            parcel.setDataPosition(0)
            // The class-loader overload of readParcelable is deprecated on newer API levels.
            @Suppress("DEPRECATION")
            return parcel.readParcelable(bean.javaClass.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun beansSurviveAParcelWithAndWithoutValues() {
        for (bean in listOf(
            SocialBean(1, 2, 3, 4, false, 5, "s", "u", "n", "a"),
            SocialBean(deleted = true, nickname = "n"),
            SocialBean(),
            SessionBean(1, "t", 2, "d", 3, 4, 5),
            SessionBean(token = "t"))) {
            assertEquals(bean, roundTrip(bean))
        }
    }

    @Test
    fun sessionBeanSurvivesJson() {
        val bean = SessionBean(1, "t", 2, "d", 3, 4, 5)
        val json = Json.encodeToString(SessionBean.serializer(), bean)
        assertEquals(bean, Json.decodeFromString(SessionBean.serializer(), json))
        // JSON with only a token decodes equal to a bean whose other fields are at their defaults,
        // so each other property needs a default.
        assertEquals(SessionBean(token = "t"), Json.decodeFromString(SessionBean.serializer(), """{"token":"t"}"""))
    }
}
