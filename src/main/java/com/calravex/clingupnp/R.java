package com.calravex.clingupnp;

public final class R {

    public static final class id {
        public static final int player_controller_view = 2131296798;

        private id() {
        }
    }

    public static final class layout {
        public static final int upnp_activity_transport_player = 2131493114;

        private layout() {
        }
    }

    private R() {
    }
}
