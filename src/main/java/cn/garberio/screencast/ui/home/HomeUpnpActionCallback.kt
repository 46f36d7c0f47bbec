/*
 * Reacts to UpnpControlManager action results, chaining the next control call on the same manager
 * when an action succeeds.
 */
package cn.garberio.screencast.ui.home

import com.calravex.clingupnp.UpnpControlManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeUpnpActionCallback(private val manager: UpnpControlManager) :
    UpnpControlManager.UpnpActionCallback() {

    override fun onSuccess(type: Int) {
        // A success of type 3 calls play() and of type 6 calls pause(); any other type, including
        // 7, makes no manager call.
        when (type) {
            3 -> manager.play()
            6 -> {
                GlobalScope.launch(Dispatchers.Main) {

                }
                manager.pause()
            }

            7 -> {
                GlobalScope.launch(Dispatchers.Main) {

                }
            }
        }
    }

    override fun onFailure(type: Int, error: String?) {

    }

    override fun getVolumeReceived(volume: Int) {

    }

    override fun setMuteSuccess(isMute: Boolean) {

    }

    override fun getTransportReceived(isPlaying: Boolean) {

    }

    override fun getPositionReceived(currentPosition: Long, duration: Long) {

    }
}
