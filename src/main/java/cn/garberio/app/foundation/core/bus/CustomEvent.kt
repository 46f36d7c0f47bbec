/*
 * Bus event that carries one arbitrary string value.
 */
package cn.garberio.app.foundation.core.bus

data class CustomEvent(val value: String) : AppBusEvent()
