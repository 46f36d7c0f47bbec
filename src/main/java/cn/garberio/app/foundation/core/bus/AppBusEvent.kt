/*
 * Sealed base for events posted on the app event bus.
 */
package cn.garberio.app.foundation.core.bus

sealed class AppBusEvent{

}
