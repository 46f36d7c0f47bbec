package androidx.navigation.common;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int action = 2130771970;

        public static final int argType = 2130772027;

        public static final int destination = 2130772359;

        public static final int enterAnim = 2130772420;

        public static final int exitAnim = 2130772450;

        public static final int launchSingleTop = 2130772642;

        public static final int mimeType = 2130772861;

        public static final int nullable = 2130772935;

        public static final int popEnterAnim = 2130772980;

        public static final int popExitAnim = 2130772981;

        public static final int popUpTo = 2130772982;

        public static final int popUpToInclusive = 2130772983;

        public static final int popUpToSaveState = 2130772984;

        public static final int restoreState = 2130773032;

        public static final int route = 2130773053;

        public static final int startDestination = 2130773190;

        public static final int uri = 2130773420;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] NavAction = {
            16842960, 2130772359, 2130772420, 2130772450, 2130772642, 2130772980, 2130772981, 2130772982, 2130772983,
            2130772984, 2130773032
        };

        public static final int NavAction_android_id = 0;

        public static final int NavAction_destination = 1;

        public static final int NavAction_enterAnim = 2;

        public static final int NavAction_exitAnim = 3;

        public static final int NavAction_launchSingleTop = 4;

        public static final int NavAction_popEnterAnim = 5;

        public static final int NavAction_popExitAnim = 6;

        public static final int NavAction_popUpTo = 7;

        public static final int NavAction_popUpToInclusive = 8;

        public static final int NavAction_popUpToSaveState = 9;

        public static final int NavAction_restoreState = 10;

        public static final int[] NavArgument = {
            16842755, 16843245, 2130772027, 2130772935
        };

        public static final int NavArgument_android_defaultValue = 1;

        public static final int NavArgument_android_name = 0;

        public static final int NavArgument_argType = 2;

        public static final int NavArgument_nullable = 3;

        public static final int[] NavDeepLink = {
            16844014, 2130771970, 2130772861, 2130773420
        };

        public static final int NavDeepLink_android_autoVerify = 0;

        public static final int NavDeepLink_action = 1;

        public static final int NavDeepLink_mimeType = 2;

        public static final int NavDeepLink_uri = 3;

        public static final int[] NavGraphNavigator = {
            2130773190
        };

        public static final int NavGraphNavigator_startDestination = 0;

        public static final int[] Navigator = {
            16842753, 16842960, 2130773053
        };

        public static final int Navigator_android_id = 1;

        public static final int Navigator_android_label = 0;

        public static final int Navigator_route = 2;
    }
}
