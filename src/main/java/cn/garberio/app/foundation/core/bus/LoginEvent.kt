/*
 * Bus event with no data, marking a login.
 */
package cn.garberio.app.foundation.core.bus

object LoginEvent : AppBusEvent()
