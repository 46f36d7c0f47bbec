/*
 * Implements the AVTransport actions of the local receiver by keeping one instance's state in
 * fields: the current URI and metadata, a TransportState and a position string. setAVTransportURI
 * loads media and leaves the state STOPPED. Play, pause and stop then move the state through
 * change, which accepts only listed source states, while seek rewrites only the position text.
 * Every URI set is appended to received, which ContentDirectoryService reads, and is passed to the
 * companion callback. Actions the receiver does not implement throw OPTIONAL_ACTION through
 * unsupported.
 */
package com.calravex.clingupnp.dms

import com.calravex.clingupnp.UpnpDMSService
import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.types.ErrorCode
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes
import org.fourthline.cling.support.avtransport.AVTransportErrorCode
import org.fourthline.cling.support.avtransport.AVTransportException
import org.fourthline.cling.support.avtransport.AbstractAVTransportService
import org.fourthline.cling.support.model.DeviceCapabilities
import org.fourthline.cling.support.model.MediaInfo
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.SeekMode
import org.fourthline.cling.support.model.StorageMedium
import org.fourthline.cling.support.model.TransportAction
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportSettings
import org.fourthline.cling.support.model.TransportState

/**
 * The receiver's transport: keeps the URI a control point sets and a transport state that follows
 * play, pause and stop. Commands that don't fit the state are refused (UPnP error 701).
 */
class AVTransportService(private val service: UpnpDMSService) : AbstractAVTransportService() {

    /**
     * Being in the companion, the callback is shared by every instance in the process, and the
     * last assignment wins.
     */
    companion object {
        /** Called with every URI a control point sets, on a UPnP thread. */
        var setAVTransportURICallback: ((String) -> Unit)? = null
    }

    /** Every URI set so far, oldest first; the content directory lists them. */
    val received = mutableListOf<String>()

    /**
     * Stays null until the first URI arrives; getMediaInfo and getPositionInfo report "" until
     * then.
     */
    private var uri: String? = null
    private var metaData: String? = null
    /**
     * Starting with no media means play, pause, stop and seek are all refused until a URI is set.
     */
    private var state = TransportState.NO_MEDIA_PRESENT
    /**
     * Position is stored as text and never advances with time; only seek, stop and a new URI
     * change it.
     */
    private var position = "00:00:00"

    /**
     * Only the default instance exists, so the instanceId arguments below are never consulted.
     */
    override fun getCurrentInstanceIds() = arrayOf(getDefaultInstanceID())

    override fun setAVTransportURI(instanceId: UnsignedIntegerFourBytes, currentURI: String?, currentURIMetaData: String?) {
        // A null or blank URI is refused before any field changes, so the previous media stays
        // current.
        if (currentURI.isNullOrBlank()) throw AVTransportException(AVTransportErrorCode.RESOURCE_NOT_FOUND, "No URI")
        uri = currentURI
        metaData = currentURIMetaData
        // Loading media from any state, PLAYING included, lands in STOPPED at zero, so the next
        // play starts the new media afresh.
        state = TransportState.STOPPED
        position = "00:00:00"
        // Duplicates are kept, so the same URI set twice becomes two content items.
        received.add(currentURI)
        // The callback runs after the fields are updated, so it sees the new media as current.
        setAVTransportURICallback?.invoke(currentURI)
    }

    override fun setNextAVTransportURI(instanceId: UnsignedIntegerFourBytes, nextURI: String?, nextURIMetaData: String?) = unsupported()

    override fun getMediaInfo(instanceId: UnsignedIntegerFourBytes) = MediaInfo(uri ?: "", metaData ?: "")

    override fun getTransportInfo(instanceId: UnsignedIntegerFourBytes) = TransportInfo(state)

    /**
     * The arguments are track 1, a zero duration, the URI, and the stored position used for both
     * relative and absolute time.
     */
    override fun getPositionInfo(instanceId: UnsignedIntegerFourBytes) = PositionInfo(1, "00:00:00", uri ?: "", position, position)

    override fun getDeviceCapabilities(instanceId: UnsignedIntegerFourBytes) = DeviceCapabilities(arrayOf(StorageMedium.NETWORK))

    override fun getTransportSettings(instanceId: UnsignedIntegerFourBytes) = TransportSettings()

    override fun stop(instanceId: UnsignedIntegerFourBytes) {
        // STOPPED is among the sources, so a repeated stop succeeds; the position is reset only
        // after change accepts the stop.
        change(TransportState.STOPPED, TransportState.STOPPED, TransportState.PLAYING, TransportState.PAUSED_PLAYBACK)
        position = "00:00:00"
    }

    /**
     * PLAYING is allowed as a source, so play while playing succeeds without change, and play from
     * PAUSED_PLAYBACK resumes; speed is ignored.
     */
    override fun play(instanceId: UnsignedIntegerFourBytes, speed: String?) =
        change(TransportState.PLAYING, TransportState.STOPPED, TransportState.PLAYING, TransportState.PAUSED_PLAYBACK)

    /**
     * Pause is accepted only while playing, so pause while already paused is refused with 701.
     */
    override fun pause(instanceId: UnsignedIntegerFourBytes) = change(TransportState.PAUSED_PLAYBACK, TransportState.PLAYING)

    /**
     * Seek is allowed in every state except no media and does not change the state. Both accepted
     * modes store the target as the new position. A target of "00:01:30" parses to 90 seconds and
     * is stored again as "00:01:30", and an unparseable target becomes ILLEGAL_SEEK_TARGET.
     */
    override fun seek(instanceId: UnsignedIntegerFourBytes, unit: String?, target: String?) {
        if (state == TransportState.NO_MEDIA_PRESENT) throw AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "No media")
        if (unit != SeekMode.REL_TIME.toString() && unit != SeekMode.ABS_TIME.toString()) {
            throw AVTransportException(AVTransportErrorCode.SEEKMODE_NOT_SUPPORTED, "Seek mode $unit")
        }
        val seconds = try {
            ModelUtil.fromTimeString(target)
        } catch (e: Exception) {
            throw AVTransportException(AVTransportErrorCode.ILLEGAL_SEEK_TARGET, "Seek target $target")
        }
        position = ModelUtil.toTimeString(seconds)
    }

    override fun record(instanceId: UnsignedIntegerFourBytes) = unsupported()

    override fun next(instanceId: UnsignedIntegerFourBytes) = unsupported()

    override fun previous(instanceId: UnsignedIntegerFourBytes) = unsupported()

    override fun setPlayMode(instanceId: UnsignedIntegerFourBytes, newPlayMode: String?) = unsupported()

    override fun setRecordQualityMode(instanceId: UnsignedIntegerFourBytes, newRecordQualityMode: String?) = unsupported()

    /**
     * The offered actions follow change's rules: while playing it offers Stop, Pause and Seek;
     * while stopped or paused it offers Play, Stop and Seek; with no media it offers nothing.
     */
    override fun getCurrentTransportActions(instanceId: UnsignedIntegerFourBytes): Array<TransportAction> = when (state) {
        TransportState.NO_MEDIA_PRESENT -> arrayOf()
        TransportState.PLAYING -> arrayOf(TransportAction.Stop, TransportAction.Pause, TransportAction.Seek)
        else -> arrayOf(TransportAction.Play, TransportAction.Stop, TransportAction.Seek)
    }

    /** Moves to [to] when the state is one of [from], else refuses with 701. */
    private fun change(to: TransportState, vararg from: TransportState) {
        // The refusal message names both states, such as "STOPPED to PAUSED_PLAYBACK" for a pause
        // sent while stopped.
        if (state !in from) throw AVTransportException(AVTransportErrorCode.TRANSITION_NOT_AVAILABLE, "$state to $to")
        state = to
    }

    /**
     * Returning Nothing lets overrides with different return types use this as their expression
     * body.
     */
    private fun unsupported(): Nothing = throw AVTransportException(ErrorCode.OPTIONAL_ACTION, "Not supported")
}
