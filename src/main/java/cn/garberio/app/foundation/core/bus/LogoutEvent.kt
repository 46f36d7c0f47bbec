/*
 * Bus event with no data, marking a logout.
 */
package cn.garberio.app.foundation.core.bus

object LogoutEvent:AppBusEvent()
