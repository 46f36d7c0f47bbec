/*
 * Starts UPnP control of the fragment's selected device at a fixed URL.
 */
package cn.garberio.screencast.ui.home

class InitUpnpControlAction10(private val fragment: HomeFragment, private val url: String) :
    () -> Unit {
    override fun invoke() {
        val device = fragment.selectDevice!!
        fragment.initUpnpControlManager(device, url)
    }
}
