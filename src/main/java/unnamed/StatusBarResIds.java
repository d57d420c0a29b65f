/*
 * Holds one fixed resource id as a compile-time int constant.
 */
package unnamed;

public final class StatusBarResIds {
    public static final int status_bar_notification_info_maxnum = 2131296282;
}
