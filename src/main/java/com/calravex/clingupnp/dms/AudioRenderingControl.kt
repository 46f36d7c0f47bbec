/*
 * Holds the receiver's single volume and mute flag in memory, starting at 50 and unmuted. Every
 * getter and setter first calls the inherited getChannel, so an unknown channel name is rejected
 * before any field is read or written. Volume arrives unsigned, so only the upper bound needs a
 * check here.
 */
package com.calravex.clingupnp.dms

import com.calravex.clingupnp.UpnpDMSService
import org.fourthline.cling.model.types.ErrorCode
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes
import org.fourthline.cling.support.model.Channel
import org.fourthline.cling.support.renderingcontrol.AbstractAudioRenderingControl
import org.fourthline.cling.support.renderingcontrol.RenderingControlException

/**
 * The receiver's volume (0 to 100) and mute, kept for the Master channel. Other channels are refused
 * by getChannel.
 */
class AudioRenderingControl(private val service: UpnpDMSService) : AbstractAudioRenderingControl() {

    /**
     * A Long, because UnsignedIntegerTwoBytes carries its value as a Long.
     */
    private var volume = 50L
    private var mute = false

    override fun getCurrentInstanceIds() = arrayOf(getDefaultInstanceID())

    override fun getCurrentChannels() = arrayOf(Channel.Master)

    override fun getMute(instanceId: UnsignedIntegerFourBytes, channelName: String?): Boolean {
        getChannel(channelName)
        return mute
    }

    override fun setMute(instanceId: UnsignedIntegerFourBytes, channelName: String?, desiredMute: Boolean) {
        getChannel(channelName)
        mute = desiredMute
    }

    override fun getVolume(instanceId: UnsignedIntegerFourBytes, channelName: String?): UnsignedIntegerTwoBytes {
        getChannel(channelName)
        return UnsignedIntegerTwoBytes(volume)
    }

    override fun setVolume(instanceId: UnsignedIntegerFourBytes, channelName: String?, desiredVolume: UnsignedIntegerTwoBytes) {
        getChannel(channelName)
        // 100 is accepted and 101 is refused; on refusal the stored volume is left unchanged.
        if (desiredVolume.value > 100) throw RenderingControlException(ErrorCode.ARGUMENT_VALUE_OUT_OF_RANGE, "Volume ${desiredVolume.value}")
        volume = desiredVolume.value
    }
}
