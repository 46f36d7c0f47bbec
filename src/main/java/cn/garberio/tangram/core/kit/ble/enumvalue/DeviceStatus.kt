/*
 * Gives each connection state an integer code. For example, fromInt(2) returns CONNECTED, and an
 * unknown code returns null.
 */
package cn.garberio.tangram.core.kit.ble.enumvalue

// 状态的枚举类
enum class DeviceStatus(val value: Int) {
    DISCONNECT(0),
    CONNECTING(1),
    CONNECTED(2),
    FAILED(3);

    companion object {
        fun fromInt(value: Int) = DeviceStatus.values().firstOrNull { it.value == value }
    }
}
